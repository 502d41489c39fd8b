/*
 * Stand-in for the LeanCloud SDK class AVException: an in-process replacement, no network.
 */
package com.avos.avoscloud;

/**
 * Error raised by the in-process LeanCloud stand-in, with a numeric code and a message.
 */
public class AVException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Codes used by this stand-in (its own numbering). */
    static final int NOT_INITIALIZED = 1;
    static final int FILE_ERROR = 2;
    static final int INVALID_PHONE = 3;
    static final int INVALID_SMS_CODE = 4;
    static final int NOT_FOUND = 5;

    private final int mCode;

    public AVException(int code, String message) {
        super(message);
        mCode = code;
    }

    /**
     * The error code given when this exception was made.
     */
    public int getCode() {
        return mCode;
    }
}
