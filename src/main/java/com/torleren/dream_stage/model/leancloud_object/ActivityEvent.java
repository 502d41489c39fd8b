/*
 * Wraps a LeanCloud AVObject of class Activity that describes one event: its status, leader and
 * company, title, dates, address, photo list, requirements text, staff needed and applied, pay
 * range, phone, view count and a rating flag. Storage and save() come from LeacloudObject. Each
 * setter here puts a value under one key constant and each getter reads it back, so changes stay
 * local until the object is saved. Parceling writes the wrapped object twice and reads it back
 * twice in the same order.
 */
package com.torleren.dream_stage.model.leancloud_object;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;
import java.util.List;

/**
 * activity类对应的实体类
 */
public class ActivityEvent extends LeacloudObject {
    public static final String AV_NAME = "Activity";
    public static final String STATUS = "status";//活动当前状态
    public static final String LEADER = "leader";//发布活动管理员
    public static final String COMPANY_NAME = "companyName";//发布活动公司

    public static final String TITLE = "title";//活动标题
    public static final String DATE_START = "dateStart";//活动开始时间
    public static final String DATE_END = "dateEnd";//活动结束时间
    public static final String ADDRESS = "address";//活动地址
    public static final String PHOTOS = "photos";//多张位图
    public static final String COMMENT = "comment";//表演内容及要求以及注意事项
    public static final String STAFF_NUM = "staffNum";//需要的人数
    public static final String APPLICANT_NUM = "applicantNum";//目前申请人数
    /**
     * The pay range is two independent numbers; for example, a range of 200 to 500 is stored as
     * rewardMin 200 and rewardMax 500.
     */
    public static final String REWARD_MAX = "rewardMax";//这里是报酬的范围
    public static final String REWARD_MIN = "rewardMin";//这里是报酬的范围
    public static final String PHONE = "phone";//报名咨询电话
    public static final String PV = "PV";//浏览量
    public static final String IS_LEADER_EVALUATE = "isLeaderEvaluate";//标识活动负责人是否已经点评完所有的队员

    /**
     * 以下是所有可能的状态
     */
    public static final String STATUS_PUBLISH = "发布";
    /**
     * Same literal as ActivityApply.STATUS_PASS, so the two status fields can be compared
     * directly.
     */
    public static final String STATUS_PASSED = "通过";
    public static final String STATUS_FAIL = "未通过";
    public static final String STATUS_APPLY_COMPLETE = "申请结束";//申请时间到时的状态
    public static final String STATUS_COMPLETE = "已结束";//活动时间结束

    /**
     * Creates a new, unsaved Activity record through the parent's class-name constructor.
     */
    public ActivityEvent() {
        super(AV_NAME);
    }

    /**
     * Wraps an existing record, such as a query result or a pointer read from ActivityApply or
     * Recommend.
     */
    public ActivityEvent(AVObject object) {
        super(object);
    }

    /**
     * 设置状态
     * @param status 状态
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
     * 设置活动的发布者
     * @param leader
     */
    public void setLeader(AVUser leader) {
        mObject.put(LEADER, leader);
    }

    /**
     * 获取活动的发布者
     * @return
     */
    public AVUser getLeader() {
        // Returns the raw AVUser, not a User wrapper like the one ActivityApply.getApplicant()
        // returns.
        return mObject.getAVUser(LEADER);
    }

    /**
     * 设置活动的发布公司名字
     * @param companyName
     */
    public void setCompanyName(String companyName) {
        mObject.put(COMPANY_NAME, companyName);
    }

    /**
     * 获取活动的发布公司名字
     * @return
     */
    public String getCompanyName() {
        return mObject.getString(COMPANY_NAME);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        mObject.put(TITLE, title);
    }


    /**
     * 获取标题
     * @return
     */
    public String getTitle() {
        return mObject.getString(TITLE);
    }

    /**
     * 设置活动开始的时间
     * @param dateStart
     */
    public void setDateStart(Date dateStart) {
        mObject.put(DATE_START, dateStart);
    }

    /**
     * 获取活动开始的时间
     * @return
     */
    public Date getDateStart() {
        return mObject.getDate(DATE_START);
    }

    /**
     * 设置活动结束的时间
     * @param dateEnd
     */
    public void setDateEnd(Date dateEnd) {
        mObject.put(DATE_END, dateEnd);
    }

    /**
     * 获取活动结束的时间
     * @return
     */
    public Date getDateEnd() {
        return mObject.getDate(DATE_END);
    }

    /**
     * 设置活动地址
     * @param address
     */
    public void setAddress(String address) {
        mObject.put(ADDRESS, address);
    }

    /**
     * 获取活动地址
     * @return
     */
    public String getADDRESS() {
        return mObject.getString(ADDRESS);
    }

    /**
     *  设置含多张位图
     * @param photos ：多个图片对象
     */
    public void setPhotos(List<String> photos) {
        // Replaces the whole list stored under PHOTOS.
        mObject.put(PHOTOS, photos);
    }

    /**
     * 获取多张位图
     * @return ：返回多个图片对象
     */
    public List<String> getPhotos() {
        // Returns getList's result as is, without the empty-list default and the copy that User's
        // photo getters apply.
        return mObject.getList(PHOTOS);
    }

    /**
     *  设置活动说明
     * @param comment ：活动说明
     */
    public void setComment(String comment) {
        mObject.put(COMMENT, comment);
    }

    /**
     *  获取活动说明
     * @return ：活动说明内容
     */
    public String getComment() {
        return mObject.getString(COMMENT);
    }

    /**
     * 设置需求人数
     * @param staffNum
     */
    public void setStaffNum(int staffNum) {
        mObject.put(STAFF_NUM, staffNum);
    }

    /**
     * 获取需求人数
     * @return
     */
    public int getStaffNum() {
        return mObject.getInt(STAFF_NUM);
    }

    /**
     * 设置目前申请人数
     * @param applicantNum
     */
    public void setApplicantNum(int applicantNum) {
        // Overwrites the count and does not add one, so registering an applicant means reading
        // getApplicantNum(), adding one and setting the result; for example, 3 becomes 4.
        mObject.put(APPLICANT_NUM, applicantNum);
    }

    /**
     * 获取目前申请人数
     * @return
     */
    public int getApplicantNum() {
        return mObject.getInt(APPLICANT_NUM);
    }

    /**
     * 设置活动的报酬的最大值
     * @param rewardMax
     */
    public void setRewardMax(double rewardMax) {
        mObject.put(REWARD_MAX, rewardMax);
    }

    /**
     * 获取活动的报酬的最大值
     * @return
     */
    public double getRewardMax() {
        return mObject.getDouble(REWARD_MAX);
    }

    /**
     * 设置活动的报酬的最小值
     * @param rewardMin
     */
    public void setRewardMin(double rewardMin) {
        mObject.put(REWARD_MIN, rewardMin);
    }

    /**
     * 获取活动的报酬的最小值
     * @return
     */
    public double getRewardMin() {
        return mObject.getDouble(REWARD_MIN);
    }

    /**
     * 设置报名电话
     * @param phone
     */
    public void setPhone(String phone) {
        mObject.put(PHONE, phone);
    }

    /**
     * 获取报名电话
     * @return
     */
    public String getPHONE() {
        return mObject.getString(PHONE);
    }

    /**
     * 设置浏览量
     * @param pv
     */
    public void setPV(int pv) {
        // Overwrites the view count rather than incrementing it.
        mObject.put(PV, pv);
    }

    /**
     * 获取浏览量
     * @return
     */
    public int getPV() {
        return mObject.getInt(PV);
    }

    public void setLeaderEvaluate(boolean isLeaderEvaluate) {
        mObject.put(IS_LEADER_EVALUATE, isLeaderEvaluate);
    }

    public boolean isLeaderEvaluate() {
        return mObject.getBoolean(IS_LEADER_EVALUATE);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes mObject first, and the same object is then written again; the Parcel
        // constructor must do two reads in this same order, or the stream falls out of step.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mObject, flags);
    }

    protected ActivityEvent(Parcel in) {
        super(in);
        // This second read replaces the value the parent constructor just set, consuming the
        // second copy that writeToParcel wrote.
        this.mObject = in.readParcelable(AVObject.class.getClassLoader());
    }

    /**
     * Required by Parcelable so Android can recreate ActivityEvent instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ActivityEvent> CREATOR = new Parcelable.Creator<ActivityEvent>() {
        @Override
        public ActivityEvent createFromParcel(Parcel source) {
            return new ActivityEvent(source);
        }

        @Override
        public ActivityEvent[] newArray(int size) {
            return new ActivityEvent[size];
        }
    };
}
