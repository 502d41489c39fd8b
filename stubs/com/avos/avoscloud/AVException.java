/*
 * Stand-in for the LeanCloud SDK class AVException: an in-process replacement, no network.
 */
package com.avos.avoscloud;

/**
 * Error raised by the in-process LeanCloud stand-in, with a message.
 */
public class AVException extends Exception {

    private static final long serialVersionUID = 1L;

    public AVException(String message) {
        super(message);
    }
}
