/*
 * Binds each ActivityApply in a list to the item_evaluate_leader row: the event's first photo,
 * title, staff count, date range, address and reward range. It also registers the evaluate button
 * so the adapter's child-click listener receives its taps.
 */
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

public class EvaluateLeaderAdapter extends BaseQuickAdapter<ActivityApply, BaseViewHolder> {

    public EvaluateLeaderAdapter() {
        super(R.layout.item_evaluate_leader);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityApply activityApply) {
        // Every field shown comes from the linked ActivityEvent, so each item must have one.
        ActivityEvent activityEvent = activityApply.getActivityEvent();
        List<String> photos = activityEvent.getPhotos();
        // Only the first photo is loaded. A null or empty list clears the ImageView, as a reused
        // row may still show another event's photo.
        if (photos != null && photos.size() >= 1) {
            Glide.with(mContext).load(photos.get(0)).into((ImageView) helper.getView(R.id.iv));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv));
        }
        helper.setText(R.id.tv_title, activityEvent.getTitle());
        // The staff count gets the suffix 人, so 5 is shown as "5人".
        helper.setText(R.id.tv_staff_num, activityEvent.getStaffNum() + "人");
        String start = TimeUtils.dateFormat(activityEvent.getDateStart(), "MM-dd");
        String end = TimeUtils.dateFormat(activityEvent.getDateEnd(), "MM-dd");
        // Both dates use the MM-dd pattern and are joined with a hyphen, so 1 March to 5 March
        // reads "03-01-03-05".
        helper.setText(R.id.tv_date, start + "-" + end);
        helper.setText(R.id.tv_address, activityEvent.getADDRESS());
        // The reward reads as a range with a ￥ prefix, so a minimum of 100 and a maximum of 300
        // read "￥100-300".
        helper.setText(R.id.tv_money, "￥" + activityEvent.getRewardMin() + "-" + activityEvent.getRewardMax());

        // The child click is registered on every bind, so each reused row keeps reporting taps on
        // its evaluate button.
        helper.addOnClickListener(R.id.btn_evaluate);
    }
}
