/*
 * Base wrapper that holds one AVObject for its subclasses, either creating a new object of a given
 * class name or wrapping an existing one; subclasses read and write its fields by key. Parceling
 * carries only that AVObject.
 */
package com.torleren.dream_stage.model.leancloud_object;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.WorkerThread;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;

/**
 * 封装了AvObject对象且使代码可读性和扩展性更高的父类
 */
public class LeacloudObject implements Parcelable {

    protected AVObject mObject;

    public LeacloudObject(String avName) {
        mObject = new AVObject(avName);
    }

    public LeacloudObject(AVObject object) {
        mObject = object;
    }

    public AVObject getObject() {
        return mObject;
    }

    /**
     * 在子线程中把Obcect对象保存到服务器上
     * @throws AVException
     */
    @WorkerThread
    public void save() throws AVException{
        // Synchronous save that blocks until the server replies, so it must run off the main
        // thread; failures reach the caller as AVException.
        mObject.save();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(this.mObject, flags);
    }

    protected LeacloudObject(Parcel in) {
        this.mObject = in.readParcelable(AVObject.class.getClassLoader());
    }
}
