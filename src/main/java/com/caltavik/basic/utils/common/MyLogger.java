package com.caltavik.basic.utils.common;

import android.util.Log;

import com.caltavik.basic.persenter.Logger;

/*
 *  文件描述：日志，tag为调用的位置
 */
public class MyLogger {

    public static void e(String msg) {
        // Android's Log rejects a null message, and exception messages may be null.
        Log.e(getLogTitle(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(getLogTitle(), String.valueOf(msg));
    }

    /**
     * Names the first stack frame outside MyLogger and Logger, e.g.
     * "LoginActivity.initData(LoginActivity.java:42)".
     */
    public static String getLogTitle() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(MyLogger.class.getName()) && !className.equals(Logger.class.getName())) {
                String simpleName = className.substring(className.lastIndexOf('.') + 1);
                return simpleName + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }
}
