/*
 * Stand-in for the LeanCloud SDK class AVOSCloud: an in-process replacement, no network.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Entry point of the stand-in: keeps the application context, resets the in-memory store and
 * hands out SMS codes (written to the log instead of being sent).
 */
public class AVOSCloud {

    private static final String TAG = "AVOSCloud";

    /** Last SMS code requested for each phone number, guarded by AVObject.LOCK. */
    private static final Map<String, String> sSmsCodes = new HashMap<>();

    private static final Random sRandom = new SecureRandom();

    private static volatile Context sContext;

    private AVOSCloud() {
    }

    /**
     * Keeps the application context and starts with an empty store, no SMS codes and no
     * current user.
     */
    public static void initialize(Context context, String appId, String appKey) {
        Context appContext = context == null ? null : context.getApplicationContext();
        sContext = appContext != null ? appContext : context;
        synchronized (AVObject.LOCK) {
            AVObject.resetStore();
            AVUser.clearCurrentUser();
            sSmsCodes.clear();
        }
    }

    /**
     * Makes a random 6-digit code for the phone, remembers it as that phone's last code and
     * writes it to the log under the tag "AVOSCloud".
     */
    public static void requestSMSCode(String phone) throws AVException {
        String code = String.valueOf(100000 + sRandom.nextInt(900000));
        synchronized (AVObject.LOCK) {
            sSmsCodes.put(phone, code);
        }
        Log.i(TAG, "SMS code for " + phone + ": " + code);
    }

    /**
     * The last code requested for the phone, or null.
     */
    static String lastSmsCode(String phone) {
        synchronized (AVObject.LOCK) {
            return sSmsCodes.get(phone);
        }
    }

    /**
     * The context given to initialize, or null before that.
     */
    static Context getContext() {
        return sContext;
    }
}
