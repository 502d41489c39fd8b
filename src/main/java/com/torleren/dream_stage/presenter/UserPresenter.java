/*
 * Builds an Observable that, once subscribed, updates the current user's profile on an IO thread
 * and signals completion on the Android main thread. Model carries the editable fields as nullable
 * boxes. The User constructor copies the stored profile, while the no-argument one starts empty.
 * save writes every non-null field to the user, so fields left null keep their stored values. The
 * image upload and the user save both run synchronously inside subscribe, so an exception thrown
 * there reaches the observer as onError.
 */
package com.torleren.dream_stage.presenter;

import android.text.TextUtils;

import com.avos.avoscloud.AVFile;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.caltavik.basic.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class UserPresenter extends BasePresenter {

    /**
     * Uploads the head image when a local path is given, writes every set field of the model to
     * the current user and saves the user. Completes with no value.
     */
    public static Observable save(Model model, String headPath) {
        // Nothing runs until subscription. subscribeOn moves the blocking upload and save onto the
        // IO scheduler, and observeOn delivers completion or error on the main thread.
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                User user = User.getCurrentUser();
                if (!TextUtils.isEmpty(headPath)) {
                    // The local file is uploaded under the name "head.jpg". Its URL is read only
                    // after save returns, which is why setHeadImg comes after the upload.
                    AVFile file = AVFile.withAbsoluteLocalPath("head.jpg", headPath);
                    file.save();
                    user.setHeadImg(file.getUrl());
                }
                if (model.mNickName != null) {
                    user.setNickname(model.mNickName);
                }
                if (model.mSex != null) {
                    user.setSex(model.mSex);
                }
                if (model.mNation != null) {
                    user.setNation(model.mNation);
                }
                if (model.mBirthDay != null) {
                    user.setBirthday(model.mBirthDay);
                }
                if (model.mHeight != null) {
                    user.setHeight(model.mHeight);
                }
                if (model.mWeight != null) {
                    user.setWeight(model.mWeight);
                }
                // Chest, waist and hips are always set together.
                if (model.mChest != null) {
                    user.setChest(model.mChest);
                    user.setWaist(model.mWaist);
                    user.setHips(model.mHips);
                }
                if (model.mShoeSize != null) {
                    user.setShoeSize(model.mShoeSize);
                }
                if (model.mPhone != null) {
                    user.setPhone(model.mPhone);
                }
                if (model.mExperience != null) {
                    user.setExperience(model.mExperience);
                }
                // The changes go to the server by saving the wrapped AVUser. Completion is
                // signalled only after that call returns.
                user.getAVUser().save();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 个人信息。A field that was never set is null and is not saved.
     */
    public static class Model {
        private String mNickName;
        private String mSex;
        private String mNation;
        private Date mBirthDay;
        /**
         * Integer rather than int, so null can mean never set and save can skip the field.
         */
        private Integer mHeight;
        private Integer mWeight;
        private Integer mChest;//胸围
        private Integer mWaist;//腰围
        private Integer mHips;//臀围
        private Integer mShoeSize;
        private String mPhone;
        private String mExperience;

        /**
         * Every field starts null, so save writes only what is set afterwards.
         */
        public Model() {
        }

        /**
         * 读取用户的个人信息
         */
        public Model(User user) {
            // Copies every stored field, so saving this model writes back all values the user
            // already had, plus any later edits.
            mNickName = user.getNickname();
            mSex = user.getSex();
            mNation = user.getNation();
            mBirthDay = user.getBirthday();
            mHeight = user.getHeight();
            mWeight = user.getWeight();
            mChest = user.getChest();
            mWaist = user.getWaist();
            mHips = user.getHips();
            mShoeSize = user.getShoeSize();
            mPhone = user.getPhone();
            mExperience = user.getExperience();
        }

        public String getNickName() {
            return mNickName;
        }

        public void setNickName(String nickName) {
            mNickName = nickName;
        }

        public String getSex() {
            return mSex;
        }

        public void setSex(String sex) {
            mSex = sex;
        }

        public String getNation() {
            return mNation;
        }

        public void setNation(String nation) {
            mNation = nation;
        }

        public Date getBirthDay() {
            return mBirthDay;
        }

        public void setBirthDay(Date birthDay) {
            mBirthDay = birthDay;
        }

        /**
         * 身高，没有设置时为0
         */
        public int getHeight() {
            // A null field reads as 0, so callers cannot tell 0 apart from unset.
            return mHeight == null ? 0 : mHeight;
        }

        /**
         * @param height 整数，例如 "170"
         */
        public void setHeight(String height) {
            // Integer.parseInt throws NumberFormatException for empty or non-numeric text such as
            // "170cm".
            mHeight = Integer.parseInt(height);
        }

        /**
         * 体重，没有设置时为0
         */
        public int getWeight() {
            return mWeight == null ? 0 : mWeight;
        }

        /**
         * @param weight 整数
         */
        public void setWeight(String weight) {
            mWeight = Integer.parseInt(weight);
        }

        /**
         * 三围，格式 "胸围-腰围-臀围"，例如 "84-60-88"。没有设置或都为0时为""
         */
        public String getBwh() {
            // Example: chest 84, waist 60 and hips 88 give "84-60-88"; all zeros give "".
            if (mChest == null || (mChest == 0 && mWaist == 0 && mHips == 0)) {
                return "";
            }
            return mChest + "-" + mWaist + "-" + mHips;
        }

        /**
         * @param bwh 三个整数用"-"连接，胸围-腰围-臀围，例如 "84-60-88"
         * @throws IllegalArgumentException 格式不对时
         */
        public void setBwh(String bwh) {
            // The pattern rejects signs, spaces and a wrong number of parts before any field
            // changes, so "84-60" throws here. A part too long for an int still fails later in
            // parseInt.
            if (!bwh.matches("\\d+-\\d+-\\d+")) {
                throw new IllegalArgumentException("三围格式不对：" + bwh);
            }
            // After the match, split yields exactly three numeric parts.
            String[] sizes = bwh.split("-");
            mChest = Integer.parseInt(sizes[0]);
            mWaist = Integer.parseInt(sizes[1]);
            mHips = Integer.parseInt(sizes[2]);
        }

        /**
         * 鞋码，没有设置时为0
         */
        public int getShoeSize() {
            return mShoeSize == null ? 0 : mShoeSize;
        }

        /**
         * @param shoeSize 整数
         */
        public void setShowSize(String shoeSize) {
            // Same parsing rule as setHeight. The value is read back by getShoeSize and saved as
            // the shoe size.
            mShoeSize = Integer.parseInt(shoeSize);
        }

        public String getPhone() {
            return mPhone;
        }

        public void setPhone(String phone) {
            mPhone = phone;
        }

        public String getExperience() {
            return mExperience;
        }

        public void setExperience(String experience) {
            mExperience = experience;
        }
    }
}
