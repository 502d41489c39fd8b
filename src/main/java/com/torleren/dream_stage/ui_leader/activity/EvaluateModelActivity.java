/*
 * Lets the user rate and comment on the applicant of an ActivityApply, then saves the evaluation.
 * Callers use start or generateIntent, both of which put the object under ACTIVITY_APPLY. initData
 * reads it back, shows the applicant's head image and nickname, and keeps it in mActivityApply for
 * the submit handler. Submit writes the star value, the evaluated flag and the trimmed comment
 * onto that same object and passes it to ApplyPresenter.evaluateModel. On completion it shows a
 * success toast and closes.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.basic.utils.common.MyToast;
import com.caltavik.basic.view.TitleLayout;
import com.caltavik.my_rating_bar.MyRatingBar;

public class EvaluateModelActivity extends BaseActivity {

    public static final String ACTIVITY_APPLY = "activity_apply";
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_model_name)
    TextView mTvModelName;
    @BindView(R.id.title)
    TitleLayout mTitle;
    @BindView(R.id.rb_star)
    MyRatingBar mRbStar;
    @BindView(R.id.et_evaluate)
    EditText mEtEvaluate;
    ActivityApply mActivityApply;

    public static void start(Context context, ActivityApply activityApply) {
        Intent intent = new Intent(context, EvaluateModelActivity.class);
        intent.putExtra(ACTIVITY_APPLY, activityApply);
        context.startActivity(intent);
    }

    /**
     * Returns the same intent that start would launch, leaving the launch to the caller.
     */
    public static Intent generateIntent(
            Context context,
            ActivityApply activityApply) {
        Intent intent = new Intent(context, EvaluateModelActivity.class);
        intent.putExtra(ACTIVITY_APPLY, activityApply);
        return intent;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_evaluate_model;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Requires the extra set by start or generateIntent; the applicant it carries is used
        // directly.
        ActivityApply activityApply = getIntent().getParcelableExtra(ACTIVITY_APPLY);
        User applicant = activityApply.getApplicant();
        Glide.with(this)
                .load(applicant.getHeadImg())
                .apply(GlideUtils.circleCrop().placeholder(R.mipmap.head_default))
                .into(mIvHead);
        mTvModelName.setText(applicant.getNickname());
        mActivityApply = activityApply;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        float starStep = mRbStar.getStarStep();
        // The float overload receives the star step read from the rating bar; the boolean overload
        // below is passed true.
        mActivityApply.setEvaluateModel(starStep);

        mActivityApply.setEvaluateModel(true);
        String evaluateModelContent = mEtEvaluate.getText().toString().trim();
        mActivityApply.setEvaluateModelContent(evaluateModelContent);
        // Only onComplete is handled, so the toast and finish happen only once the save completes.
        ApplyPresenter.evaluateModel(mActivityApply).subscribe(new ObserverOnComplete() {
            @Override
            public void onComplete() {
                MyToast.show("评价成功");
                finish();
            }
        });
    }
}
