/*
 * Binds each application to a row that shows the applicant's nickname, round head image and a
 * fixed five-star rating. It also registers the cancel icon, so taps on it reach whoever sets the
 * adapter's item-child click listener.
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

public class CancelModelAdapter extends BaseQuickAdapter<ActivityApply,BaseViewHolder> {
    public CancelModelAdapter(){
        // No data list is passed here, so the rows are supplied later by the caller through the
        // base adapter.
        super(R.layout.item_model_cancel);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityApply item) {
        User model = item.getApplicant();
        helper.setText(R.id.tv_model_name,model.getNickname());
        // The score text and the rating bar below are both set to fixed values and are not read
        // from the applicant.
        helper.setText(R.id.tv_star,"5.0");
        Glide.with(mContext)
                .load(model.getHeadImg())
                .apply(GlideUtils.placeHolder(GlideUtils.circleCrop(), R.mipmap.head_default))
                .into((ImageView) helper.getView(R.id.iv_head));
        ((MyRatingBar)helper.getView(R.id.rb_star)).setStar(5);
        helper.addOnClickListener(R.id.iv_cancel);
    }


}
