/*
 * Wraps a LeanCloud AVUser to read and write a model's profile: phone, avatar, video, sex,
 * nickname, nation, birthday, body measurements, shoe size, experience text, four photo lists and
 * a role status. It does not extend LeacloudObject. Each setter puts into the wrapped AVUser and
 * each getter reads from it, so saving is left to whoever holds getAVUser(). getCurrentUser()
 * wraps the logged-in user. Each photo getter returns a new modifiable list, empty when unset, so
 * callers edit a copy and store it back through the matching setter.
 */
package com.torleren.dream_stage.model.leancloud_object;

import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class User {
    /**
     * Key of the numeric candidate number that getNo() reads.
     */
    public static final String NO = "NO";
    private static final String PHONE = "phone";
    private static final String HEAD_IMG = "headImg";
    private static final String VIDEO = "video";

    public static final String SEX = "sex";
    public static final String NICKNAME = "nickname";//昵称
    private static final String NATION = "nation";//民族
    private static final String BIRTHDAY = "birthday";//生日
    private static final String HEIGHT = "height";//身高
    private static final String WEIGHT = "weight";//体重
    private static final String CHEST = "chest";//胸围
    private static final String WAIST = "waist";//腰围
    private static final String HIPS = "hips";//臀围
    private static final String SHOE_SIZE = "shoeSize";//鞋码

    private static final String EXPERIENCE = "experience";//名人名牌经历

    public static final String PHOTO_WITHOUT_MAKEUP = "photoWithoutMakeup";//无妆
    public static final String PHOTO_WITH_MAKEUP = "photoWithMakeup";//有妆
    public static final String PHOTO_FULL = "photoFull";//全身照(走秀风格)
    public static final String PHOTO_MOCHA = "photoMocha";//摩卡照


    private static final String STATUS = "status";//申请状态

    /**
     * Set once by the constructor with no null check; if it is null, every accessor throws
     * NullPointerException.
     */
    private AVUser mAVUser;

    /**
     * The two role values declared for the status field; setStatus() accepts any string.
     */
    public static final String STATUS_LEADER = "领队";
    public static final String STATUS_MODEL = "模特";

    /**
     * 获取当前用户
     * @return
     */
    public static User getCurrentUser() {
        // Wraps whatever AVUser.getCurrentUser() returns, without checking for null.
        AVUser currentUser = AVUser.getCurrentUser();
        return new User(currentUser);
    }

    public User(AVUser avUser) {
        mAVUser = avUser;
    }

    public AVUser getAVUser() {
        return mAVUser;
    }

    /**
     * 设置候选人状态
     * @param status
     */
    public void setStatus(String status) {
        // Only puts the value locally; the change reaches the server when the wrapped AVUser is
        // saved.
        mAVUser.put(STATUS, status);
    }

    /**
     * 获取候选人状态
     * @return
     */
    public String getStatus() {
        return mAVUser.getString(STATUS);
    }

    /**
     * 获取候选人编号
     * @return
     */
    public String getNo() {
        // Converts the stored int to text, so 42 becomes "42".
        return "" + mAVUser.getInt(NO);
    }

    /**
     * 设置头像路径
     * @param headImg
     */
    public void setHeadImg(String headImg) {
        mAVUser.put(HEAD_IMG, headImg);
    }

    /**
     * 获取头像路径
     * @return
     */
    public String getHeadImg() {
        return mAVUser.getString(HEAD_IMG);
    }

    /**
     * 设置性别
     * @param sex
     */
    public void setSex(String sex) {
        mAVUser.put(SEX, sex);
    }

    /**
     * 获取性别
     * @return
     */
    public String getSex() {
        return mAVUser.getString(SEX);
    }

    /**
     * 设置昵称
     * @param nickName
     */
    public void setNickname(String nickName) {
        mAVUser.put(NICKNAME, nickName);
    }

    /**
     * 获取昵称
     * @return
     */
    public String getNickname() {
        return mAVUser.getString(NICKNAME);
    }

    /**
     * 设置民族
     * @param nation
     */
    public void setNation(String nation) {
        mAVUser.put(NATION, nation);
    }

    /**
     * 获取民族
     * @return
     */
    public String getNation() {
        return mAVUser.getString(NATION);
    }

    /**
     * 设置生日
     * @param birthday
     */
    public void setBirthday(Date birthday) {
        mAVUser.put(BIRTHDAY, birthday);
    }

    /**
     * 获取生日
     * @return
     */
    public Date getBirthday() {
        return mAVUser.getDate(BIRTHDAY);
    }

    /**
     * 设置身高
     * @param height
     */
    public void setHeight(int height) {
        // Height and the measurements below are whole numbers, so fractional values must be
        // rounded before calling.
        mAVUser.put(HEIGHT, height);
    }

    /**
     * 获取身高
     * @return
     */
    public int getHeight() {
        return mAVUser.getInt(HEIGHT);
    }

    /**
     * 设置体重
     * @param weight
     */
    public void setWeight(int weight) {
        mAVUser.put(WEIGHT, weight);
    }

    /**
     * 获取体重
     * @return
     */
    public int getWeight() {
        return mAVUser.getInt(WEIGHT);
    }

    /**
     * 设置胸围
     * @param chest
     */
    public void setChest(int chest) {
        mAVUser.put(CHEST, chest);
    }

    /**
     * 获取胸围
     * @return
     */
    public int getChest() {
        return mAVUser.getInt(CHEST);
    }

    /**
     * 设置腰围
     * @param waist
     */
    public void setWaist(int waist) {
        mAVUser.put(WAIST, waist);
    }

    /**
     * 获取腰围
     * @return
     */
    public int getWaist() {
        return mAVUser.getInt(WAIST);
    }

    /**
     * 设置臀围
     * @param hips
     */
    public void setHips(int hips) {
        mAVUser.put(HIPS, hips);
    }

    /**
     * 获取臀围
     * @return
     */
    public int getHips() {
        return mAVUser.getInt(HIPS);
    }

    /**
     * 设置鞋码
     * @param shoeSize
     */
    public void setShoeSize(int shoeSize) {
        mAVUser.put(SHOE_SIZE, shoeSize);
    }

    /**
     * 获取鞋码
     * @return
     */
    public int getShoeSize() {
        return mAVUser.getInt(SHOE_SIZE);
    }

    /**
     * 设置手机号
     * @param phone
     */
    public void setPhone(String phone) {
        mAVUser.put(PHONE, phone);
    }

    /**
     * 获取手机号
     * @return
     */
    public String getPhone() {
        return mAVUser.getString(PHONE);
    }

    /**
     * 设置名人效应
     * @param experience
     */
    public void setExperience(String experience) {
        mAVUser.put(EXPERIENCE, experience);
    }

    /**
     * 获取名人效应
     * @return
     */
    public String getExperience() {
        return mAVUser.getString(EXPERIENCE);
    }

    /**
     * 设置视频秀
     * @param video
     */
    public void setVideo(String video) {
        mAVUser.put(VIDEO, video);
    }

    /**
     * 获取视频秀
     * @return video
     */
    public String getVideo() {
        return mAVUser.getString(VIDEO);
    }

    //****************************************下面是对图片的处理****************************************************************

    /**
     * 设置无妆照
     * @param photosWithoutMakeup
     */
    public void setPhotoWithoutMakeup(List<String> photosWithoutMakeup) {
        // Replaces the whole list under PHOTO_WITHOUT_MAKEUP; to add one photo, take the copy from
        // getPhotoWithoutMakeup(), add to it, and pass it back here.
        mAVUser.put(PHOTO_WITHOUT_MAKEUP, photosWithoutMakeup);
    }

    /**
     * 获取无妆照
     * @return
     */
    public List<String> getPhotoWithoutMakeup() {
        // A null from getList becomes an empty list; otherwise the entries are copied into a new
        // ArrayList, so a stored [a, b] comes back as a separate two-element list, and editing
        // that list leaves the AVUser's stored value untouched.
        List<String> photoWithoutMakeup = mAVUser.getList(PHOTO_WITHOUT_MAKEUP);
        if (photoWithoutMakeup == null) {
            photoWithoutMakeup = new ArrayList<>();
        } else {
            photoWithoutMakeup = new ArrayList<String>(photoWithoutMakeup);
        }
        return photoWithoutMakeup;
    }

    /**
     * 设置有妆照
     * @param photosWithMakeup
     */
    public void setPhotoWithMakeup(List<String> photosWithMakeup) {
        mAVUser.put(PHOTO_WITH_MAKEUP, photosWithMakeup);
    }

    /**
     * 获取有妆照
     * @return
     */
    public List<String> getPhotoWithMakeup() {
        // Same null-to-empty and copy rule as getPhotoWithoutMakeup(), applied to the with-makeup
        // list.
        List<String> photoWithMaker = mAVUser.getList(PHOTO_WITH_MAKEUP);
        if (photoWithMaker == null) {
            photoWithMaker = new ArrayList<>();
        } else {
            photoWithMaker = new ArrayList<>(photoWithMaker);
        }
        return photoWithMaker;
    }

    /**
     *  设置全身照
     * @param photosFull
     */
    public void setPhotoFull(List<String> photosFull) {
        // Replaces the full-body list as a whole; to add or remove one entry, pass back an edited
        // getPhotoFull() result.
        mAVUser.put(PHOTO_FULL, photosFull);
    }

    /**
     * 获取全身照
     * @return
     */
    public List<String> getPhotoFull() {
        // A null becomes an empty list and a stored list is copied, as in the other photo getters.
        List<String> photoFull = mAVUser.getList(PHOTO_FULL);
        if (photoFull == null) {
            photoFull = new ArrayList<>();
        } else {
            photoFull = new ArrayList<>(photoFull);
        }
        return photoFull;
    }

    /**
     * 设置摩卡照
     * @param photosMocha
     */
    public void setPhotoMocha(List<String> photosMocha) {
        // Replaces the PHOTO_MOCHA list as a whole.
        mAVUser.put(PHOTO_MOCHA, photosMocha);
    }

    /**
     * 获取摩卡照
     * @return
     */
    public List<String> getPhotoMocha() {
        // Returns a new ArrayList: empty when getList gives null, otherwise a copy of the stored
        // entries.
        List<String> photoMocha = mAVUser.getList(PHOTO_MOCHA);
        if (photoMocha == null) {
            photoMocha = new ArrayList<>();
        } else {
            photoMocha = new ArrayList<>(photoMocha);
        }
        return photoMocha;
    }
}
