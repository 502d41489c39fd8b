/*
 * Wraps an existing LeanCloud Recommend object and exposes the activity it points to under
 * recommendActivity as an ActivityEvent, building a new wrapper on each call.
 */
package com.torleren.dream_stage.model.leancloud_object;

import com.avos.avoscloud.AVObject;

public class Recommend extends LeacloudObject {
    public static final String AV_NAME = "Recommend";

    public static final String ACTIVITY = "activity";

    public static final String RECOMMEND_ACTIVITY = "recommendActivity";//推荐的活动

    public Recommend(AVObject avObject) {
        super(avObject);
    }

    public ActivityEvent getRecommendActivity() {
        AVObject avObject = mObject.getAVObject(RECOMMEND_ACTIVITY);
        return new ActivityEvent(avObject);
    }
}
