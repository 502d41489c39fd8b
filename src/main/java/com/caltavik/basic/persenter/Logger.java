/*
 * Uploads one log message as an "AndroidLog" AVObject record, adding a title from MyLogger and the
 * device model and brand, and saves it in the background without waiting.
 */
package com.caltavik.basic.persenter;

import android.os.Build;

import com.avos.avoscloud.AVObject;
import com.caltavik.basic.utils.common.MyLogger;

public class Logger {

    public static void log(String msg) {
        AVObject clientLog = new AVObject("AndroidLog");
        clientLog.put("title", MyLogger.getLogTitle());
        clientLog.put("log", msg);
        clientLog.put("model", Build.MODEL); // 添加手机型号
        clientLog.put("brand", Build.BRAND); // 添加手机品牌
        clientLog.saveInBackground();
    }
}
