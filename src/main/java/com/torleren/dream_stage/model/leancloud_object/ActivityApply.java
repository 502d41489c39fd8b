/*
 * Wraps one LeanCloud AVObject of class ActivityApply, which records a user's application to an
 * activity, its status, and the ratings and comments given afterwards. Each setter puts a value
 * under one key constant and each getter reads it back, so nothing reaches the server until the
 * caller saves getObject(). The activity and the applicant are stored as pointers and returned
 * wrapped in ActivityEvent and User. It implements Parcelable directly instead of extending
 * LeacloudObject, so it has no save() of its own.
 */
package com.torleren.dream_stage.model.leancloud_object;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 活动申请对应的实体类
 */
public class ActivityApply implements Parcelable {

    public static final String AV_NAME = "ActivityApply";

    public static final String ACTIVITY = "activity";
    public static final String APPLICANT = "applicant";
    public static final String STATUS = "stauts";//状态
    public static final String IS_EVALUATE_LEADER = "isEvaluateLeader";//是否给活动负责人评价
    private static final String EVALUATE_LEADER = "evaluateLeader";//给活动负责人的评分
    private static final String EVALUATE_LEADER_CONTENT = "evaluateLeaderContent";//给活动负责人的评论
    public static final String IS_EVALUATE_MODEL = "isEvaluateModel";//是否给模特评价
    private static final String EVALUATE_MODEL = "evaluateModel";//给模特的评分
    private static final String EVALUATE_MODEL_CONTENT = "evaluateModelContent";//给模特的评论

    /**
     * 以下是可能的状态
     */
    public static final String STATUS_APPLYING = "申请中";//刚刚申请报名时的状态
    public static final String STATUS_PASS = "通过";//通过

    /**
     * The single backing record; every accessor reads or writes it, so changes are visible to
     * anyone holding the object returned by getObject().
     */
    private AVObject mObject;

    public AVObject getObject() {
        return mObject;
    }

    public ActivityApply() {
        mObject = new AVObject(AV_NAME);
    }

    /**
     * Wraps an existing record, for example one returned by a query, without copying it.
     */
    public ActivityApply(AVObject object) {
        mObject = object;
    }

    /**
     * 设置活动
     * @param activityEvent 活动
     */
    public void setActivity(ActivityEvent activityEvent) {
        mObject.put(ACTIVITY, activityEvent.getObject());
    }

    /**
     * 获取对应的活动
     * @return 活动
     */
    public ActivityEvent getActivityEvent() {
        // Builds a new ActivityEvent wrapper on every call around whatever object is stored under
        // ACTIVITY.
        AVObject avObject = mObject.getAVObject(ACTIVITY);
        return new ActivityEvent(avObject);
    }

    /**
     * 设置申请人
     * @param applicant 申请人用户对象
     */
    public void setApplicant(AVUser applicant) {
        mObject.put(APPLICANT, applicant);
    }

    /**
     * 获取申请人
     * @return 申请人用户对象
     */
    public User getApplicant() {
        // Stored as an AVUser but returned wrapped in User, so callers get the profile accessors.
        AVUser avUser = mObject.getAVUser(APPLICANT);
        return new User(avUser);
    }

    /**
     * 设置状态
     * @param status 状态字符串
     */
    public void setStatus(String status) {
        mObject.put(STATUS, status);
    }

    /**
     * 获取状态
     * @return 状态字符串
     */
    public String getStatus() {
        return mObject.getString(STATUS);
    }

    /**
     * 标记改申请记录已经被评价
     * @param isEvaluateLeader 标记
     */
    public void setEvaluateLeader(boolean isEvaluateLeader) {
        // Overloaded with setEvaluateLeader(float): passing true writes the flag under
        // IS_EVALUATE_LEADER, while passing 4.5f writes the score under EVALUATE_LEADER, so the
        // argument type picks the column.
        mObject.put(IS_EVALUATE_LEADER, isEvaluateLeader);
    }

    /**
     * 是否给活动负责人已经评价
     * @return ture 标识已经评价
     */
    public boolean isEvaluateLeader() {
        return mObject.getBoolean(IS_EVALUATE_LEADER);
    }

    /**
     * 设置给活动负责人评分
     * @param evaluateLeader 评分
     */
    public void setEvaluateLeader(float evaluateLeader) {
        mObject.put(EVALUATE_LEADER, evaluateLeader);
    }

    /**
     * 设置给活动负责人评论内容
     * @param evaluateLeaderContent 评论
     */
    public void setEvaluateLeaderContent(String evaluateLeaderContent) {
        mObject.put(EVALUATE_LEADER_CONTENT, evaluateLeaderContent);
    }

    /**
     * 标记改申请记录是否已经给模特评价
     * @param isEvaluateLeader 标记
     */
    public void setEvaluateModel(boolean isEvaluateLeader) {
        // The boolean overload stores the has-rated flag under IS_EVALUATE_MODEL; the float
        // overload below stores the score itself.
        mObject.put(IS_EVALUATE_MODEL, isEvaluateLeader);
    }

    /**
     * 是否已经给模特评价
     * @return ture 标识已经评价
     */
    public boolean isEvaluateModel() {
        return mObject.getBoolean(IS_EVALUATE_MODEL);
    }

    /**
     * 设置给模特评分
     * @param evaluateModel 评分
     */
    public void setEvaluateModel(float evaluateModel) {
        mObject.put(EVALUATE_MODEL, evaluateModel);
    }

    /**
     * 获取给模特评分
     * @return 评分
     */
    public double getEvaluateModel() {
        // The score is written as a float but read as a double, so 4.5f comes back as 4.5.
        return mObject.getDouble(EVALUATE_MODEL);
    }

    /**
     * 设置给活动模特评论内容
     * @param evaluateModelContent 评论
     */
    public void setEvaluateModelContent(String evaluateModelContent) {
        mObject.put(EVALUATE_MODEL_CONTENT, evaluateModelContent);
    }

    /**
     * 获取该模特的评论
     * @return 评论
     */
    public String getEvaluateModelContent() {
        return mObject.getString(EVALUATE_MODEL_CONTENT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped AVObject is written; the Parcel constructor reads it back in the same
        // single step.
        dest.writeParcelable(this.mObject, flags);
    }

    protected ActivityApply(Parcel in) {
        // AVObject's class loader lets the Parcel find the AVObject class when unmarshalling.
        this.mObject = in.readParcelable(AVObject.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild ActivityApply instances, and arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<ActivityApply> CREATOR = new Parcelable.Creator<ActivityApply>() {
        @Override
        public ActivityApply createFromParcel(Parcel source) {
            return new ActivityApply(source);
        }

        @Override
        public ActivityApply[] newArray(int size) {
            return new ActivityApply[size];
        }
    };
}
