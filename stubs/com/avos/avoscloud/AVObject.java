/*
 * Stand-in for the LeanCloud SDK class AVObject: an in-process replacement, no network.
 */
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One row of a class. Fields live in a map; save() copies them into an in-memory store that
 * lives as long as the process (emptied by AVOSCloud.initialize).
 */
public class AVObject implements Parcelable {

    /** Guards the store and the fields of every object. */
    static final Object LOCK = new Object();

    /** Stored rows: class name, then objectId, in the order the rows were first saved. */
    private static final Map<String, LinkedHashMap<String, Row>> sTables = new HashMap<>();

    /** Bumped by resetStore, so background saves queued before a reset are dropped. */
    private static int sGeneration;

    private static ExecutorService sBackground;

    private final String mClassName;
    private String mObjectId;
    private Date mCreatedAt;
    private final Map<String, Object> mFields = new HashMap<>();

    public AVObject(String className) {
        mClassName = className;
    }

    /**
     * Sets a field; a null value removes it. Nothing is stored until save().
     */
    public void put(String key, Object value) {
        synchronized (LOCK) {
            if (value == null) {
                mFields.remove(key);
            } else {
                mFields.put(key, value);
            }
        }
    }

    /**
     * The field as a String, or null when missing or not a String.
     */
    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The field as an int (any Number), or 0.
     */
    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The field as a double (any Number), or 0.0.
     */
    public double getDouble(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    /**
     * The field as a boolean, or false.
     */
    public boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * The field as a Date, or null. "createdAt" gives the creation date.
     */
    public Date getDate(String key) {
        if ("createdAt".equals(key)) {
            return getCreatedAt();
        }
        Object value = get(key);
        return value instanceof Date ? (Date) value : null;
    }

    /**
     * The field as a List (the object's own list), or null.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    /**
     * The object a pointer field refers to, read from the store with its current stored fields
     * (a new object on each call; an AVUser for class _User). An unsaved object put in the field
     * comes back as itself.
     */
    public AVObject getAVObject(String key) {
        synchronized (LOCK) {
            Object value = mFields.get(key);
            if (value instanceof Pointer) {
                Pointer pointer = (Pointer) value;
                return load(pointer.className, pointer.objectId);
            }
            if (value instanceof AVObject) {
                AVObject object = (AVObject) value;
                if (object.mObjectId != null && findRow(object.mClassName, object.mObjectId) != null) {
                    return load(object.mClassName, object.mObjectId);
                }
                return object;
            }
            return null;
        }
    }

    /**
     * Like getAVObject, for a pointer to a _User row; null when the field is no such pointer.
     */
    public AVUser getAVUser(String key) {
        AVObject object = getAVObject(key);
        return object instanceof AVUser ? (AVUser) object : null;
    }

    /**
     * The field as an AVFile, or null.
     */
    public AVFile getAVFile(String key) {
        Object value = get(key);
        return value instanceof AVFile ? (AVFile) value : null;
    }

    /**
     * The id given by the first save(), or null before that.
     */
    public String getObjectId() {
        synchronized (LOCK) {
            return mObjectId;
        }
    }

    /**
     * The date of the first save(), or null before that.
     */
    public Date getCreatedAt() {
        synchronized (LOCK) {
            return mCreatedAt;
        }
    }

    /**
     * Copies the fields into the store. A new row gets a fresh objectId and createdAt; an
     * existing row has its stored fields replaced. Unsaved objects and files in the fields are
     * saved first.
     */
    public void save() throws AVException {
        synchronized (LOCK) {
            Map<String, Object> stored = new HashMap<>();
            for (Map.Entry<String, Object> entry : new ArrayList<>(mFields.entrySet())) {
                stored.put(entry.getKey(), toStored(entry.getValue()));
            }
            if (mObjectId == null) {
                mObjectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            }
            if (mCreatedAt == null) {
                mCreatedAt = new Date();
            }
            LinkedHashMap<String, Row> table = sTables.get(mClassName);
            if (table == null) {
                table = new LinkedHashMap<>();
                sTables.put(mClassName, table);
            }
            Row row = table.get(mObjectId);
            if (row == null) {
                row = new Row(new Date(mCreatedAt.getTime()));
                table.put(mObjectId, row);
            }
            row.fields = stored;
        }
    }

    /**
     * Saves on a background thread without blocking; errors are dropped. Background saves run
     * one at a time in call order, and are skipped if the store was reset in the meantime.
     */
    public void saveInBackground() {
        final int generation;
        synchronized (LOCK) {
            generation = sGeneration;
        }
        background().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (generation != sGeneration) {
                        return;
                    }
                    try {
                        save();
                    } catch (AVException | RuntimeException ignored) {
                        // Nobody is told about a failed background save.
                    }
                }
            }
        });
    }

    /**
     * Removes the stored row; does nothing for an object never saved.
     */
    public void delete() throws AVException {
        synchronized (LOCK) {
            if (mObjectId == null) {
                return;
            }
            Map<String, Row> table = sTables.get(mClassName);
            if (table != null) {
                table.remove(mObjectId);
            }
        }
    }

    /**
     * Saves each object in turn.
     */
    public static void saveAll(List<? extends AVObject> objects) throws AVException {
        synchronized (LOCK) {
            for (AVObject object : objects) {
                object.save();
            }
        }
    }

    // ---------------------------------------------------------------- internal

    /** A stored row: its creation date and its own copy of the fields. */
    private static final class Row {
        final Date createdAt;
        Map<String, Object> fields = new HashMap<>();

        Row(Date createdAt) {
            this.createdAt = createdAt;
        }
    }

    /** How a pointer field is kept in the store: class name and objectId. */
    static final class Pointer implements Serializable {
        final String className;
        final String objectId;

        Pointer(String className, String objectId) {
            this.className = className;
            this.objectId = objectId;
        }
    }

    private Object get(String key) {
        synchronized (LOCK) {
            return mFields.get(key);
        }
    }

    /**
     * Empties the store.
     */
    static void resetStore() {
        synchronized (LOCK) {
            sTables.clear();
            sGeneration++;
        }
    }

    /**
     * A new empty object of the class: an AVUser for _User.
     */
    static AVObject create(String className) {
        return AVUser.CLASS_NAME.equals(className) ? new AVUser() : new AVObject(className);
    }

    private static synchronized ExecutorService background() {
        if (sBackground == null) {
            sBackground = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "AVObject-background");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return sBackground;
    }

    private static Row findRow(String className, String objectId) {
        Map<String, Row> table = sTables.get(className);
        return table == null ? null : table.get(objectId);
    }

    /**
     * A new object holding the stored row, or one with only class and id if there is no row.
     */
    private static AVObject load(String className, String objectId) {
        synchronized (LOCK) {
            AVObject object = create(className);
            object.mObjectId = objectId;
            Row row = findRow(className, objectId);
            if (row != null) {
                object.fillFrom(row);
            }
            return object;
        }
    }

    private void fillFrom(Row row) {
        mCreatedAt = new Date(row.createdAt.getTime());
        mFields.clear();
        for (Map.Entry<String, Object> entry : row.fields.entrySet()) {
            mFields.put(entry.getKey(), copyStored(entry.getValue()));
        }
    }

    /**
     * Replaces this object's fields with those of its stored row, if there is one.
     */
    void refreshFromStore() {
        synchronized (LOCK) {
            Row row = mObjectId == null ? null : findRow(mClassName, mObjectId);
            if (row != null) {
                fillFrom(row);
            }
        }
    }

    /**
     * Copies of the rows of the query's class that it matches, in the order first saved.
     */
    static List<AVObject> findRows(AVQuery<?> query) {
        synchronized (LOCK) {
            List<AVObject> result = new ArrayList<>();
            LinkedHashMap<String, Row> table = sTables.get(query.getClassName());
            if (table == null) {
                return result;
            }
            for (Map.Entry<String, Row> entry : table.entrySet()) {
                if (query.matches(entry.getValue().fields)) {
                    AVObject object = create(query.getClassName());
                    object.mObjectId = entry.getKey();
                    object.fillFrom(entry.getValue());
                    result.add(object);
                }
            }
            return result;
        }
    }

    /**
     * The form a value is stored in: pointers for objects, copies for dates, lists and files.
     */
    private static Object toStored(Object value) throws AVException {
        if (value instanceof AVObject) {
            AVObject object = (AVObject) value;
            if (object.mObjectId == null) {
                object.save();
            }
            return new Pointer(object.mClassName, object.mObjectId);
        }
        if (value instanceof AVFile) {
            AVFile file = (AVFile) value;
            if (file.getUrl() == null) {
                file.save();
            }
            return file.copy();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /**
     * A copy of a stored value, so a row handed out shares nothing mutable with the store.
     */
    private static Object copyStored(Object value) {
        if (value instanceof AVFile) {
            return ((AVFile) value).copy();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copyStored(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    // ---------------------------------------------------------------- Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Class, id, creation date and fields; Parcel writes the values itself (pointers and files are
     * Serializable, nested objects Parcelable).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (LOCK) {
            dest.writeString(mClassName);
            dest.writeString(mObjectId);
            dest.writeSerializable(mCreatedAt);
            dest.writeMap(mFields);
        }
    }

    /**
     * Rebuilds an object (an AVUser for class _User) with its class, id, creation date and
     * fields.
     */
    public static final Creator<AVObject> CREATOR = new Creator<AVObject>() {
        @Override
        public AVObject createFromParcel(Parcel in) {
            AVObject object = create(in.readString());
            synchronized (LOCK) {
                object.mObjectId = in.readString();
                object.mCreatedAt = (Date) in.readSerializable();
                in.readMap(object.mFields, AVObject.class.getClassLoader());
            }
            return object;
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    };
}
