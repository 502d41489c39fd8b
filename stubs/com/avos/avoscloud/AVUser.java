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

    /** LeanCloud's own field for the sign-in number; "phone" is left to the app. */
    private static final String MOBILE_PHONE_NUMBER = "mobilePhoneNumber";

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
     * Logs in with the last code requested for the phone: finds the user whose
     * "mobilePhoneNumber" field is that number, or creates and saves one, and makes it the
     * current user.
     *
     * @throws AVException when the code is not the last one requested for the phone
     */
    public static AVUser signUpOrLoginByMobilePhone(String phone, String code) throws AVException {
        String expected = AVOSCloud.lastSmsCode(phone);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new AVException("验证码错误");
        }
        synchronized (LOCK) {
            AVQuery<AVUser> query = new AVQuery<>(CLASS_NAME);
            query.whereEqualTo(MOBILE_PHONE_NUMBER, phone);
            List<AVUser> users = query.find();
            AVUser user;
            if (users.isEmpty()) {
                user = new AVUser();
                user.put(MOBILE_PHONE_NUMBER, phone);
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
     * happens at once on the calling thread; the callback is not told.
     */
    public void fetchInBackground(AVCallback callback) {
        refreshFromStore();
    }
}
