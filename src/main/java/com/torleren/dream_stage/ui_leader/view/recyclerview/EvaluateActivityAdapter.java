/*
 * Fills each event row with its first photo, title, staff count, date range, address and reward
 * range, and exposes the evaluate button as a child click target for the hosting screen.
 */
package com.torleren.dream_stage.ui_leader.view.recyclerview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.List;

public class EvaluateActivityAdapter extends BaseQuickAdapter<ActivityEvent, BaseViewHolder> {
    public EvaluateActivityAdapter(){
        super(R.layout.item_evaluate_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityEvent item) {
        List<String> urls = item.getPhotos();
        // Only the first photo is loaded. With a null or empty list, the image view is cleared, as
        // a reused row may still show another event's photo.
        if(urls != null && urls.size() >= 1){
            Glide.with(mContext).load(urls.get(0)).into((ImageView) helper.getView(R.id.iv));
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv));
        }
        helper.setText(R.id.tv_title,item.getTitle());
        // The count is followed by a fixed suffix character, so a staff count of 12 displays as 12
        // with that unit after it.
        helper.setText(R.id.tv_staff_num,item.getStaffNum() + "人");

        // Both dates keep only month and day, so a start of 3 May and an end of 7 May show as
        // "05-03-05-07" with the year dropped.
        String startDate = TimeUtils.dateFormat(item.getDateStart(),"MM-dd");
        String endDate = TimeUtils.dateFormat(item.getDateEnd(),"MM-dd");
        helper.setText(R.id.tv_date,startDate + "-" + endDate);
        helper.setText(R.id.tv_address,item.getADDRESS());
        // Shows the minimum and maximum joined after a yuan sign, so a reward of 100 to 300
        // becomes "￥100-300".
        helper.setText(R.id.tv_money,"￥" + item.getRewardMin() + "-" + item.getRewardMax());
        helper.addOnClickListener(R.id.btn_evaluate);
    }



}
