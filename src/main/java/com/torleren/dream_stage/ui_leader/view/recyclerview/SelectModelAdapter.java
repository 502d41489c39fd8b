/*
 * Lists applicants with a tap-to-toggle selection icon. Each bind registers a listener on the
 * row's ActivityApplyModel, and that listener redraws the icon through refresh whenever it is told
 * the selected flag changed. The icon's two tags record which listener and which model currently
 * belong to the view. A recycled row can then unregister from its previous model before attaching
 * to the new one. The click handler only flips the model's flag and never touches the icon itself.
 */
package com.torleren.dream_stage.ui_leader.view.recyclerview;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.model.ui.ActivityApplyModel;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.my_rating_bar.MyRatingBar;

public class SelectModelAdapter extends BaseQuickAdapter<ActivityApplyModel, BaseViewHolder> {
    public SelectModelAdapter() {
        super(R.layout.item_select_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityApplyModel item) {
        User model = item.getActivityApply().getApplicant();

        helper.setText(R.id.tv_model_name, model.getNickname());
        // The score text and the rating bar are fixed values here and are not taken from the
        // applicant.
        helper.setText(R.id.tv_star, "5.0");
        Glide.with(mContext)
                .load(model.getHeadImg())
                .apply(GlideUtils.placeHolder(GlideUtils.circleCrop(), R.mipmap.head_default))
                .into((ImageView) helper.getView(R.id.iv_head));
        ((MyRatingBar) helper.getView(R.id.rb_star)).setStar(5);

        ImageView ivSelect = helper.getView(R.id.iv_select);

        convertSelect(item, ivSelect);
    }


    /**
     * Draws the model's current state at once, then moves this view's listener registration onto
     * the new model. Both tags are set on every bind. The else branch relies on this, because it
     * casts the keyed tag to the previously bound model.
     */
    private void convertSelect(final ActivityApplyModel activityApplyModel, final ImageView ivSelect) {
        boolean isSelect = activityApplyModel.isSelect();
        refresh(ivSelect, isSelect);
        final ActivityApplyModel.SelectListener selectListener = new ActivityApplyModel.SelectListener() {
            @Override
            public void select(boolean b) {
                refresh(ivSelect, b);
            }
        };
        // The listener and its applicant are kept in the view's tags. Later binds read them to
        // remove that listener from the applicant the view showed before adding the new one.
        if (ivSelect.getTag() == null) {
            ivSelect.setTag(selectListener);
            activityApplyModel.addSelectListener(selectListener);
        } else {
            ActivityApplyModel.SelectListener oldSelectListener = (ActivityApplyModel.SelectListener) ivSelect.getTag();
            ((ActivityApplyModel) ivSelect.getTag(R.id.iv_select)).removeSelectListener(oldSelectListener);
            ivSelect.setTag(selectListener);
            activityApplyModel.addSelectListener(selectListener);
        }
        ivSelect.setTag(R.id.iv_select, activityApplyModel);

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads and inverts the flag of the model this view was bound to when the handler
                // was created. Each bind replaces the handler, so a recycled row never toggles its
                // old item.
                boolean newIsSelect = !activityApplyModel.isSelect();
                activityApplyModel.setSelect(newIsSelect);
            }
        });
    }


    /**
     * Chooses between the two selection icons by the flag, and loads the drawable from resources
     * again on each call.
     */
    private void refresh(ImageView imageView, boolean isSelect) {
        if (isSelect) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_model_select));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_model_unselect));
        }
    }
}
