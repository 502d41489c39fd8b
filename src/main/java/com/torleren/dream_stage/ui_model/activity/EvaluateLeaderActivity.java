/*
 * Lets a model rate the leader of an event. Callers build the launch intent with generateIntent,
 * which carries the ActivityApply as a parcelable extra. initData reads the record back, shows the
 * leader's head image and nickname, and keeps it. On submit, the record gets the flag, star value
 * and text and is sent through ApplyPresenter.evaluateLeader. The screen closes once that call
 * completes.
 */
package com.torleren.dream_stage.ui_model.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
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

public class EvaluateLeaderActivity extends BaseActivity {
    /**
     * This key is shared by generateIntent and initData, so both must use it for the record to
     * arrive.
     */
    public static final String ACTIVITY_APPLY = "activity_apply";

    public static Intent generateIntent(Context context, ActivityApply activityApply) {
        Intent intent = new Intent(context, EvaluateLeaderActivity.class);
        intent.putExtra(ACTIVITY_APPLY, activityApply);
        return intent;
    }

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

    @Override
    public int setLayoutId() {
        return R.layout.activity_evaluate_leader;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        // The intent must carry the extra set by generateIntent, since the record and its event's
        // leader are read straight away.
        ActivityApply activityApply = getIntent().getParcelableExtra(ACTIVITY_APPLY);
        AVUser leaderAVUser = activityApply.getActivityEvent().getLeader();
        User leader = new User(leaderAVUser);

        Glide.with(this).load(leader.getHeadImg()).apply(GlideUtils.circleCrop().placeholder(R.mipmap.head_default)).into(mIvHead);
        // A leader without a nickname is shown under a fixed fallback name.
        String nickName = leader.getNickname() == null ? "匿名" : leader.getNickname();
        mTvModelName.setText(nickName);

        mActivityApply = activityApply;
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Two setEvaluateLeader overloads are called: first with a boolean, then with the star
        // value read from the rating bar.
        mActivityApply.setEvaluateLeader(true);
        float star = mRbStar.getStarStep();
        mActivityApply.setEvaluateLeader(star);
        // Surrounding whitespace is trimmed, so text made only of spaces is stored as an empty
        // string.
        String content = mEtEvaluate.getText().toString().trim();
        mActivityApply.setEvaluateLeaderContent(content);

        ApplyPresenter.evaluateLeader(mActivityApply).subscribe(new ObserverOnComplete() {
            @Override
            public void onComplete() {
                MyToast.show("评价成功");
                // The screen closes only from onComplete, so it stays open until the save
                // finishes.
                finish();
            }
        });
    }
}
