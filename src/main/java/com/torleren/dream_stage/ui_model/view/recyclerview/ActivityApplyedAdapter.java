package com.torleren.dream_stage.ui_model.view.recyclerview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.List;

/**
 * Binds one ActivityApply per row of item_activity_applyed, reading most fields from its linked
 * ActivityEvent.
 */
public class ActivityApplyedAdapter extends BaseQuickAdapter<ActivityApply, BaseViewHolder> {
    public ActivityApplyedAdapter() {
        super(R.layout.item_activity_applyed);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityApply activityApply) {
        ActivityEvent activityEvent = activityApply.getActivityEvent();
        List<String> photos = activityEvent.getPhotos();
        // Only the first photo is loaded. With a null or empty list the ImageView is cleared, as a
        // reused row may still show another event's photo.
        if (photos != null && photos.size() >= 1) {
            Glide.with(mContext).load(photos.get(0)).into((ImageView) helper.getView(R.id.iv));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv));
        }
        helper.setText(R.id.tv_title, activityEvent.getTitle());
        helper.setText(R.id.tv_staff_num, activityEvent.getStaffNum() + "人");
        // Month-day only, so the row reads like "03-05-03-07".
        String start = TimeUtils.dateFormat(activityEvent.getDateStart(), "MM-dd");
        String end = TimeUtils.dateFormat(activityEvent.getDateEnd(), "MM-dd");
        helper.setText(R.id.tv_date, start + "-" + end);
        helper.setText(R.id.tv_address, activityEvent.getADDRESS());
        helper.setText(R.id.tv_money, "￥" + activityEvent.getRewardMin() + "-" + activityEvent.getRewardMax());
        String statu = activityApply.getStatus();
        // Status "通过" reads "成功"; any other status gets the pending text back, as a reused row
        // may still show "成功".
        switch (statu) {
            case "通过":
                helper.setText(R.id.tv_cancel, "成功");
                break;
            default:
                helper.setText(R.id.tv_cancel, "取消报名");
                break;
        }

        // Taps on tv_cancel reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
