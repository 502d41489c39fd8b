/*
 * Stand-in for the LeanCloud SDK class AVCallback: an in-process replacement, no network.
 */
package com.avos.avoscloud;

/**
 * Type of the callback that AVUser.fetchInBackground takes; the app passes none.
 */
public abstract class AVCallback {
}
