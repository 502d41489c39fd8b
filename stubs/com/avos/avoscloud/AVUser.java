/*
 * Stand-in for the LeanCloud SDK class AVUser: an in-process replacement, no network.
 */
package com.avos.avoscloud;

import java.util.List;

/**
 * A row of class _User, plus the current (logged-in) user and SMS-code sign-in.
 */
public class AVUser extends AVObject {

    static final String CLASS_NAME = "_User";

    private static final String PHONE = "phone";

    /** The logged-in user, guarded by AVObject.LOCK. */
    private static AVUser sCurrentUser;

    public AVUser() {
        super(CLASS_NAME);
    }

    /**
     * The logged-in user (the same instance on every call), or null before anyone logs in.
     */
    public static AVUser getCurrentUser() {
        synchronized (LOCK) {
            return sCurrentUser;
        }
    }

    static void clearCurrentUser() {
        synchronized (LOCK) {
            sCurrentUser = null;
        }
    }

    /**
     * Logs in with the last code requested for the phone: finds the user whose "phone" field
     * is that number, or creates and saves one, and makes it the current user.
     *
     * @throws AVException when the code is not the last one requested for the phone
     */
    public static AVUser signUpOrLoginByMobilePhone(String phone, String code) throws AVException {
        if (phone == null || phone.trim().isEmpty()) {
            throw new AVException(AVException.INVALID_PHONE, "手机号不能为空");
        }
        String expected = AVOSCloud.lastSmsCode(phone);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new AVException(AVException.INVALID_SMS_CODE, "验证码错误");
        }
        synchronized (LOCK) {
            AVQuery<AVUser> query = new AVQuery<>(CLASS_NAME);
            query.whereEqualTo(PHONE, phone);
            List<AVUser> users = query.find();
            AVUser user;
            if (users.isEmpty()) {
                user = new AVUser();
                user.put(PHONE, phone);
                user.save();
            } else {
                user = users.get(0);
            }
            sCurrentUser = user;
            return user;
        }
    }

    /**
     * Reloads this user's stored fields into this instance. The store is in memory, so this
     * happens at once on the calling thread; the callback (may be null) is then told.
     */
    public void fetchInBackground(AVCallback callback) {
        boolean found = refreshFromStore();
        if (callback != null) {
            callback.done(found ? null : new AVException(AVException.NOT_FOUND, "用户不存在"));
        }
    }
}
