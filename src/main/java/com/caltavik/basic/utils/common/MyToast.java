package com.caltavik.basic.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/*
 *  文件描述：吐司，可以在任何线程调用
 */
public class MyToast {
    /**
     * Application context, set by the application in onCreate.
     */
    public static Context context;

    /**
     * The toast is posted to the main looper, so it shows after the current main-thread work.
     */
    public static void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
