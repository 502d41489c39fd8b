/*
 * Shows each application's applicant with name, round head image and a fixed five-star rating. It
 * adds an evaluate button whose label depends on isEvaluateModel, and taps on that button go to
 * the adapter's item-child click listener.
 */
package com.torleren.dream_stage.ui_leader.view.recyclerview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.my_rating_bar.MyRatingBar;

public class WaitEvaluateModelAdapter extends BaseQuickAdapter<ActivityApply,BaseViewHolder> {
    public WaitEvaluateModelAdapter(){
        super(R.layout.item_model_wait_evaluate);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityApply item) {
        User model = item.getApplicant();
        helper.setText(R.id.tv_model_name,model.getNickname());
        helper.setText(R.id.tv_star,"5.0");
        Glide.with(mContext)
                .load(model.getHeadImg())
                .apply(GlideUtils.placeHolder(GlideUtils.circleCrop(), R.mipmap.head_default))
                .into((ImageView) helper.getView(R.id.iv_head));
        ((MyRatingBar)helper.getView(R.id.rb_star)).setStar(5);

        helper.addOnClickListener(R.id.btn_evaluate);
        // The label is written in both branches because rows are reused. Setting it in only one
        // branch would leave a previous item's label on the button.
        if(item.isEvaluateModel()){
            helper.setText(R.id.btn_evaluate,"已评价");
        }else{
            helper.setText(R.id.btn_evaluate,"评价模特");
        }


    }
}
