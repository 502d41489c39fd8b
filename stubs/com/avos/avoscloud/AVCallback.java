/*
 * Stand-in for the LeanCloud SDK class AVCallback: an in-process replacement, no network.
 */
package com.avos.avoscloud;

/**
 * Callback told when a background call of the stand-in has finished.
 */
public abstract class AVCallback {

    /**
     * Called once the call has finished.
     *
     * @param e null on success, otherwise the error
     */
    public abstract void done(AVException e);
}
