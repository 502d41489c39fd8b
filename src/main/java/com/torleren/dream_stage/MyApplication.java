/*
 * Sets up app-wide services when the process starts: it initializes the LeanCloud SDK with an app
 * ID and key, then gives MyToast the application context so toasts can be shown from anywhere.
 */
package com.torleren.dream_stage;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.caltavik.basic.utils.common.MyToast;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初使化leancloud
        initLeancloud();

        //赋值给toast上下文，用于吐司
        MyToast.context = getApplicationContext();
    }

    /**
     * 初使化leancloud
     */
    private void initLeancloud() {
        String appId = "YOUR_LEANCLOUD_APP_ID";
        String appkey = "YOUR_LEANCLOUD_APP_KEY";
        AVOSCloud.initialize(this, appId, appkey);
    }
}
