/*
 * Shows one activity event's title, dates and staff need, and lists the applications made to it so
 * a leader can open an applicant's detail or evaluate them. The event arrives as a Parcelable
 * extra set by generateIntent. initData binds the views, fills the header, builds the list and
 * then loads the applications through ApplyPresenter. The evaluate button on a row launches the
 * evaluation screen for a result, and when that result comes back the same event's applications
 * are queried again. mActivityEvent and mAdapter are kept as fields so that reload can reuse them.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui_leader.view.recyclerview.WaitEvaluateModelAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.ActivityResultFragment;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.Date;
import java.util.List;

public class WaitEvaluateModelActivity extends BaseActivity {

    /**
     * Extra key written by generateIntent and read by initData; both must use this same key or the
     * event comes back null.
     */
    private static final String ACTIVITY_EVENT = "activityEvent";
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_need_num)
    TextView mTvNeedNum;
    @BindView(R.id.tv_evaluated_num)
    TextView mTvEvaluatedNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private WaitEvaluateModelAdapter mAdapter;
    private ActivityEvent mActivityEvent;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wait_evaluate_model;
    }

    /**
     * Start this screen through this intent: initData reads the event under ACTIVITY_EVENT and
     * dereferences it in initTitle without a null check, so an intent missing the extra fails at
     * startup.
     */
    public static Intent generateIntent(Context context, ActivityEvent activityEvent) {
        Intent intent = new Intent(context, WaitEvaluateModelActivity.class);
        intent.putExtra(ACTIVITY_EVENT, activityEvent);
        return intent;
    }
    @Override
    public void initData() {
        // Binding must come first because initTitle and initRv both touch the bound views.
        ButterKnife.bind(this);
        mActivityEvent = getIntent().getParcelableExtra(ACTIVITY_EVENT);
        initTitle(mActivityEvent);
        // The adapter is created before the query starts so the result callback has a list to
        // fill.
        mAdapter = initRv();
        refreshData(mActivityEvent, mAdapter);

    }

    /**
     * setNewData replaces the whole list rather than appending, so calling this again after an
     * evaluation refreshes the rows instead of duplicating them.
     */
    private void refreshData(ActivityEvent activityEvent,WaitEvaluateModelAdapter adapter) {
         ApplyPresenter.queryEventActivityApply(activityEvent)
                .subscribe(new ObserverOnNext<List<ActivityApply>>() {
                    @Override
                    public void onNext(List<ActivityApply> activityApplies) {
                        adapter.setNewData(activityApplies);
                    }
                });
    }

    private WaitEvaluateModelAdapter initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        WaitEvaluateModelAdapter waitEvaluateModelAdapter = new WaitEvaluateModelAdapter();
        mRv.setAdapter(waitEvaluateModelAdapter);
        // A tap on a row opens the detail of the application at that position in the adapter's
        // current data.
        waitEvaluateModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WaitEvaluateModelAdapter waitEvaluateAdapter = (WaitEvaluateModelAdapter) adapter;
                List<ActivityApply> activityApplies = waitEvaluateModelAdapter.getData();
                ActivityApply activityApply = activityApplies.get(position);
                ModelDetailActivity.start(WaitEvaluateModelActivity.this,activityApply);
            }
        });
        waitEvaluateModelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the evaluate button is acted on; other child views that report clicks here
                // fall through and do nothing.
                switch (view.getId()){
                    case R.id.btn_evaluate:
                        WaitEvaluateModelAdapter adapter1= (WaitEvaluateModelAdapter) adapter;
                        ActivityApply activityApply = adapter1.getData().get(position);
                        startEvaluateModelActivity(activityApply);
                        break;
                }
            }
        });
        return waitEvaluateModelAdapter;
    }
    private void startEvaluateModelActivity(ActivityApply activityApply) {
        Intent intent=EvaluateModelActivity.generateIntent(this,activityApply);
        // Request code 0 is passed; every result emitted triggers a full reload of the event's
        // applications, whatever the result contains.
        ActivityResultFragment.getInstance(getSupportFragmentManager()).startForResult(intent,0)
                .subscribe(new ObserverOnNext<ActivityResultFragment.Model>() {
                    @Override
                    public void onNext(ActivityResultFragment.Model model) {
                        refreshData(mActivityEvent,mAdapter);
                    }
                });
    }
    private void initTitle(ActivityEvent activityEvent) {
        mTvName.setText(activityEvent.getTitle());
        Date dateStart = activityEvent.getDateStart();
        Date dateEnd = activityEvent.getDateEnd();
        mTvDate.setText("活动时间："+TimeUtils.dateFormat(dateStart,"MM月dd日-"+TimeUtils.dateFormat(dateEnd,"MM月dd日")));
        // The staff count is concatenated to a string so the %s placeholder receives text, e.g. 5
        // gives "需求人数5人".
        mTvNeedNum.setText(String.format("需求人数%s人","" + activityEvent.getStaffNum()));
    }

    /**
     * The back icon simply closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
