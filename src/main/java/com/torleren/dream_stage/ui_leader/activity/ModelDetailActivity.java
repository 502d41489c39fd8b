/*
 * Displays one applicant's profile from an ActivityApply that start passes under ACTIVITY_APPLY.
 * initData reads the applicant into mModel and writes the profile fields as text with their units.
 * It then loads a video preview and fills four three-column photo grids, one for each photo list.
 * Tapping the preview plays the same video URL through PictureSelector, which is why mModel is
 * kept after initData.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui_leader.view.recyclerview.ModelWIthoutMakeupAdapter;
import com.luck.picture.lib.PictureSelector;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.Date;
import java.util.List;

public class ModelDetailActivity extends BaseActivity {
    /**
     * Private key, so outside callers have to go through start, which puts in the extra that
     * initData reads.
     */
    private static final String ACTIVITY_APPLY = "activityApply";
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_nation)
    TextView mTvNation;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_shoe_size)
    TextView mTvShoeSize;
    @BindView(R.id.tv_bwh)
    TextView mTvBwh;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.rv_photo_without_makeup)
    RecyclerView mRvPhotoWithoutMakeup;
    @BindView(R.id.rv_photo_with_makeup)
    RecyclerView mRvPhotoWithMakeup;
    @BindView(R.id.rv_photo_full)
    RecyclerView mRvPhotoFull;
    @BindView(R.id.rv_photo_moka)
    RecyclerView mRvPhotoMoka;
    private User mModel;

    @Override
    public int setLayoutId() {
        return R.layout.activity_model_detail;
    }

    public static void start(Context context, ActivityApply activityApply) {
        Intent intent = new Intent(context, ModelDetailActivity.class);
        intent.putExtra(ACTIVITY_APPLY, activityApply);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        ActivityApply activityApply = getIntent().getParcelableExtra(ACTIVITY_APPLY);
        User model = activityApply.getApplicant();

        mModel = model;

        mTvSex.setText(model.getSex());
        mTvNation.setText(model.getNation());
        Date birthday = model.getBirthday();
        // Formats the birthday as year, month and day, using the marker characters in the pattern.
        mTvBirthday.setText(TimeUtils.dateFormat(birthday, "yyyy年MM月dd日"));
        // Height, weight and shoe size are shown with a unit appended, so a height of 170 reads
        // 170cm.
        mTvHeight.setText(model.getHeight() + "cm");
        mTvWeight.setText(model.getWeight() + "kg");
        mTvShoeSize.setText(model.getShoeSize() + "号");
        // Measurements are joined with units, so chest 86, waist 60 and hips 88 give
        // 86cm-60cm-88cm.
        mTvBwh.setText(model.getChest() + "cm-" + model.getWaist() + "cm-" + model.getHips() + "cm");
        showVideo(model);
        showPhoto(mRvPhotoWithoutMakeup, model.getPhotoWithoutMakeup());
        showPhoto(mRvPhotoWithMakeup, model.getPhotoWithMakeup());
        showPhoto(mRvPhotoFull, model.getPhotoFull());
        showPhoto(mRvPhotoMoka, model.getPhotoMocha());
    }

    private void showPhoto(RecyclerView rv, List<String> urls) {
        // Each call gives its RecyclerView a new three-column grid and a new adapter over that
        // list; the same adapter class serves all four grids.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        ModelWIthoutMakeupAdapter adapter = new ModelWIthoutMakeupAdapter(urls);
        rv.setAdapter(adapter);
    }

    private void showVideo(User model) {
        // centerCrop fills the image view, the colour placeholder shows until loading ends, and
        // DiskCacheStrategy.ALL caches both the fetched data and the transformed result. Glide is
        // handed the video URL itself as the image source.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(model.getVideo())
                .apply(requestOptions)
                .into(mIvVideo);
    }

    @OnClick(R.id.iv_video)
    public void onViewClicked() {
        // Opens PictureSelector's external video player on the same URL the preview was loaded
        // from.
        PictureSelector.create(this).externalPictureVideo(mModel.getVideo());
    }
}
