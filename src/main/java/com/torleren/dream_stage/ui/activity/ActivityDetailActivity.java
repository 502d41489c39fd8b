/*
 * Shows one activity event passed in through the launching Intent: a photo banner, title, reward
 * range, headcounts, address, a list of recommended events, and a bottom bar chosen by the current
 * user's role. initData binds the views and fills them, checks in the background whether the user
 * has already applied, and loads recommendations through ActivityEventPresenter. Tapping the apply
 * bar sends an application through ApplyPresenter and shows a success dialog on completion. The
 * leader bar opens the select or unselect model screen for the same event.
 */
package com.torleren.dream_stage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.presenter.ActivityEventPresenter;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui.dialog.ApplySuccessDialog;
import com.torleren.dream_stage.ui.view.recyclerview.adapter.ActivityAdapter;
import com.torleren.dream_stage.ui_leader.activity.SelectModelActivity;
import com.torleren.dream_stage.ui_leader.activity.UnselectModelActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by start() and initData(), so writing and reading the event depend
     * on this one constant.
     */
    private static final String ACTIVITY_EVENT = "activity_event";
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_applicant_num)
    TextView mTvApplicantNum;
    @BindView(R.id.tv_pv)
    TextView mTvPv;
    @BindView(R.id.tv_staff_num_content)
    TextView mTvStaffNumContent;
    @BindView(R.id.tv_address_content)
    TextView mTvAddressContent;
    @BindView(R.id.tv_date_content)
    TextView mTvDateContent;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    @BindView(R.id.fl_apply)
    FrameLayout mFlApply;
    @BindView(R.id.ll_bottom_leader)
    LinearLayout mLlBottomLeader;
    @BindView(R.id.ll_model_bottom)
    LinearLayout mLlModelBottom;

    /**
     * Read from the Intent in initData and reused later by the click handlers, so it is null until
     * initData has run.
     */
    private ActivityEvent mActivityEvent;


    /**
     * Stores the event in the Intent as a Parcelable, which initData reads back with
     * getParcelableExtra under the same key.
     */
    public static void start(Context context, ActivityEvent activityEvent) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(ACTIVITY_EVENT, activityEvent);

        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public void initData() {

        // Binding has to happen first, because every later step in this method writes to bound
        // view fields.
        ButterKnife.bind(this);

        mActivityEvent = getIntent().getParcelableExtra(ACTIVITY_EVENT);

        initBottom(mActivityEvent);

        initBanner(mActivityEvent);

        mTvTitle.setText(mActivityEvent.getTitle());
        // For example, a minimum of 100 and a maximum of 300 gives "￥100-300元".
        mTvMoney.setText("￥" + mActivityEvent.getRewardMin() + "-" + mActivityEvent.getRewardMax() + "元");
        // Both this applicant text and the staff count text below come from getStaffNum.
        mTvApplicantNum.setText(mActivityEvent.getStaffNum() + "人已报名");
        mTvPv.setText("已有" + mActivityEvent.getPV() + "人浏览");

        mTvStaffNumContent.setText(mActivityEvent.getStaffNum() + "人");
        mTvAddressContent.setText(mActivityEvent.getADDRESS());

        checkIsApply(mActivityEvent); //检查本用户是否已经报名

        initRecommend(mActivityEvent);

    }

    /**
     * 初始化底部的栏目。领队和模特登陆看到的不一样
     *
     * @param activityEvent
     */
    private void initBottom(ActivityEvent activityEvent) {

        User currentUser = User.getCurrentUser();


        // A status of "模特" shows the model bar. Any other status, including null, goes on to the
        // leader check.
        if ("模特".equals(currentUser.getStatus())) {
            //显示模特的底部栏
            mLlModelBottom.setVisibility(View.VISIBLE);
        } else {
            //本活动的领队是自己时显示领队的底部栏

            AVUser leader = activityEvent.getLeader();
            // With no leader set, or with a leader whose objectId differs from the current user's,
            // this method makes neither bar visible.
            if (leader != null) {
                String leaderId = leader.getObjectId();
                String myId = currentUser.getAVUser().getObjectId();
                if (leaderId.equals(myId)) {
                    mLlBottomLeader.setVisibility(View.VISIBLE);

                }

            }


        }

    }

    /**
     * Runs the blocking check on the io scheduler and delivers its single result on the main
     * thread, because the result changes views.
     */
    private void checkIsApply(ActivityEvent activityEvent) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                boolean isApply = ApplyPresenter.checkApplyInWorkerThread(User.getCurrentUser().getAVUser(), activityEvent);

                emitter.onNext(isApply);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverOnNext<Boolean>() {
                    @Override
                    public void onNext(Boolean isApplied) {
                        // When the user has not applied, the apply bar keeps its layout text and
                        // stays clickable.
                        if (isApplied) {
                            //已报名
                            mTvApply.setText("已经报名");
                            // Turning off clicks on the container stops a second application from
                            // this screen.
                            mFlApply.setClickable(false);
                        }

                    }
                });

    }


    /**
     * 初始化推荐的
     *
     * @param activityEvent
     */
    private void initRecommend(ActivityEvent activityEvent) {

        mRvRecommend.setLayoutManager(new LinearLayoutManager(this));
        ActivityAdapter adapter = new ActivityAdapter();
        mRvRecommend.setAdapter(adapter);


        // The adapter is attached empty first and filled through setNewData when the observable
        // emits. No scheduler is set here, so the threading comes from the presenter's observable.
        Observable<List<ActivityEvent>> observable = ActivityEventPresenter.queryRecommendActivityEvent(activityEvent);

        observable.subscribe(new ObserverOnNext<List<ActivityEvent>>() {
            @Override
            public void onNext(List<ActivityEvent> activityEvents) {

                adapter.setNewData(activityEvents);

            }
        });


    }

    private void initBanner(ActivityEvent activityEvent) {

        mBanner.setImages(activityEvent.getPhotos()).
                setImageLoader(new GlideImageLoader()).
                start();
        mBanner.updateBannerStyle(2);

    }


    @OnClick({R.id.fl_apply, R.id.fl_select_model,R.id.fl_unselect_model,R.id.iv_back,R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_apply:

                // The dialog appears only when the apply observable completes. The apply bar's
                // label and clickability are not changed here.
                ApplyPresenter.apply(User.getCurrentUser().getAVUser(), mActivityEvent).subscribe(new ObserverOnComplete() {
                    @Override
                    public void onComplete() {

                        ApplySuccessDialog applySuccessDialog=new ApplySuccessDialog();
                        applySuccessDialog.show(getSupportFragmentManager(),null);

                    }
                });

                break;

            // Both leader actions pass the same event object that this screen was opened with.
            case R.id.fl_select_model:
                SelectModelActivity.start(this,mActivityEvent);
                break;
            case R.id.fl_unselect_model:
                UnselectModelActivity.start(this,mActivityEvent);
                break;
        }
    }
}
