/*
 * Shows a list of image URLs, one per row, each loaded with Glide into the row's image view.
 */
package com.torleren.dream_stage.ui_leader.view.recyclerview;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torleren.dream_stage.R;

import java.util.List;

public class ModelWIthoutMakeupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ModelWIthoutMakeupAdapter(@Nullable List<String> data) {
        // The list goes straight to the base adapter and may be null, as the annotation allows.
        super(R.layout.item_model_without_makeup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        Glide.with(mContext).load(url).into((ImageView) helper.getView(R.id.iv));
    }
}
