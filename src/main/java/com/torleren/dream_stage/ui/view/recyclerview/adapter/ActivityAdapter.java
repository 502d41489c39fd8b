/*
 * Binds each ActivityEvent to a list row: first photo, title, staff count, start and end dates,
 * address, reward range and view count, each written as display text through the holder.
 */
package com.torleren.dream_stage.ui.view.recyclerview.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<ActivityEvent, BaseViewHolder> {

    public ActivityAdapter() {
        super(R.layout.item_activiy);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityEvent activityEvent) {
        List<String> photos = activityEvent.getPhotos();
        // Only the first photo is loaded. With a null or empty list, the image is cleared, as a
        // reused row may still show another event's photo.
        if (photos != null && photos.size() >= 1) {
            Glide.with(mContext)
                    .load(photos.get(0))
                    .into((ImageView) holder.getView(R.id.iv));
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv));
        }
        holder.setText(R.id.tv_title, activityEvent.getTitle());
        // Staff count with a people-count suffix, so 12 becomes 12人.
        holder.setText(R.id.tv_staff_num, activityEvent.getStaffNum() + "人");
        // Both dates use month-day form and are joined with a hyphen, so a 5 March to 7 March
        // event shows as 03-05-03-07.
        String dateStartString = TimeUtils.dateFormat(activityEvent.getDateStart(), "MM-dd");
        String dateEndString = TimeUtils.dateFormat(activityEvent.getDateEnd(), "MM-dd");
        holder.setText(R.id.tv_date, dateStartString + "-" + dateEndString);
        holder.setText(R.id.tv_address, activityEvent.getADDRESS());
        // Reward range joined with a hyphen after the currency sign, so a minimum of 100 and a
        // maximum of 300 give ￥100-300.
        holder.setText(R.id.tv_money, "￥" + activityEvent.getRewardMin() + "-" + activityEvent.getRewardMax());
        holder.setText(R.id.tv_pv, "已有" + activityEvent.getPV() + "人浏览");
    }
}
