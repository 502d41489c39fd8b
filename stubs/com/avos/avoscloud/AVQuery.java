/*
 * Stand-in for the LeanCloud SDK class AVQuery: an in-process replacement, no network.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds stored rows of one class whose fields equal given values.
 */
public class AVQuery<T extends AVObject> {

    private final String mClassName;
    private final Map<String, Object> mEqualTo = new LinkedHashMap<>();
    /** For an or-query: rows must match at least one of these. Null otherwise. */
    private List<AVQuery<T>> mOr;

    public AVQuery(String className) {
        mClassName = className;
    }

    /**
     * Keeps rows whose field equals the value (numbers by value; an AVObject matches a pointer
     * to the same objectId). All conditions must hold.
     */
    public AVQuery<T> whereEqualTo(String key, Object value) {
        mEqualTo.put(key, value);
        return this;
    }

    /**
     * A query of the same class matching rows any of the queries match (each row once).
     */
    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> query = new AVQuery<>(queries.get(0).mClassName);
        query.mOr = new ArrayList<>(queries);
        return query;
    }

    /**
     * Does nothing: pointer fields always read back their stored rows.
     */
    public AVQuery<T> include(String key) {
        return this;
    }

    /**
     * Copies of the matching rows (AVUser objects for _User), in the order first saved.
     */
    @SuppressWarnings("unchecked")
    public List<T> find() throws AVException {
        return (List<T>) AVObject.findRows(this);
    }

    /**
     * The number of matching rows.
     */
    public int count() throws AVException {
        return AVObject.findRows(this).size();
    }

    String getClassName() {
        return mClassName;
    }

    /**
     * Whether stored fields satisfy this query.
     */
    boolean matches(Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : mEqualTo.entrySet()) {
            if (!valueMatches(fields.get(entry.getKey()), entry.getValue())) {
                return false;
            }
        }
        if (mOr == null) {
            return true;
        }
        for (AVQuery<T> query : mOr) {
            if (query.matches(fields)) {
                return true;
            }
        }
        return false;
    }

    private static boolean valueMatches(Object stored, Object wanted) {
        if (wanted == null) {
            return stored == null;
        }
        if (stored == null) {
            return false;
        }
        if (wanted instanceof AVObject) {
            String objectId = ((AVObject) wanted).getObjectId();
            return objectId != null && stored instanceof AVObject.Pointer
                    && objectId.equals(((AVObject.Pointer) stored).objectId);
        }
        if (wanted instanceof Number) {
            return stored instanceof Number
                    && ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        if (wanted instanceof Date) {
            return stored instanceof Date && ((Date) stored).getTime() == ((Date) wanted).getTime();
        }
        return wanted.equals(stored);
    }
}
