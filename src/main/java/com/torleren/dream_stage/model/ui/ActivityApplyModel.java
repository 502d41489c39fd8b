/*
 * Wraps an ActivityApply with a selection flag for list display and lets observers register to
 * hear each selection change. The constructor sets the flag without notifying anyone, and only
 * setSelect notifies.
 */
package com.torleren.dream_stage.model.ui;

import com.torleren.dream_stage.model.leancloud_object.ActivityApply;

import java.util.ArrayList;
import java.util.List;

public class ActivityApplyModel {

    private ActivityApply mActivityApply;
    private boolean isSelect;
    /**
     * Listeners stay held until removed, and one added twice is notified twice.
     */
    List<SelectListener> mSelectListeners=new ArrayList<>();
    public ActivityApplyModel(ActivityApply activityApply, boolean isSelect) {
        mActivityApply = activityApply;
        this.isSelect = isSelect;
    }

    public ActivityApply getActivityApply() {
        return mActivityApply;
    }

    /**
     * Notifies every registered listener in registration order, even when the new value equals the
     * old one.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        for (SelectListener selectListener : mSelectListeners) {
            selectListener.select(select);
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void addSelectListener(SelectListener selectListener) {

        mSelectListeners.add(selectListener);
    }

    public void removeSelectListener(SelectListener selectListener) {

        mSelectListeners.remove(selectListener);
    }

    public interface SelectListener {
        void select(boolean select);
    }
}
