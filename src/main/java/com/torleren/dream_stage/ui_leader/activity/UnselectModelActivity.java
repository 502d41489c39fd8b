/*
 * Shows the applicants already passed for one ActivityEvent and lets the leader cancel them or ask
 * to end the event. The event comes in as an intent extra. initData fills the header, builds the
 * adapter with its row and child click handlers, and loads the passed ActivityApply records from
 * ApplyPresenter. Cancelling a row calls cancelWithLeader first and shows CancelModelDialog only
 * after that completes; the row leaves the list when the dialog's submit fires. The team-size
 * label is recomputed from the adapter after the load and after each removal.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.presenter.ActivityEventPresenter;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui_leader.dialog.CancelModelDialog;
import com.torleren.dream_stage.ui_leader.view.recyclerview.CancelModelAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.common.MyToast;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.Date;
import java.util.List;

public class UnselectModelActivity extends BaseActivity {

    /**
     * Same key for start and initData; both must use this constant.
     */
    private static final String ACTIVITY_EVENT = "ActivityEvent";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_need_num)
    TextView mTvNeedNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_team_size)
    TextView mTvTeamSize;

    /**
     * Set at the top of initData and read by the finish-event button, which checks its status.
     */
    ActivityEvent mActivityEvent;

    @Override
    public int setLayoutId() {
        return R.layout.activity_unselect_model;
    }

    /**
     * Launch helper; the event travels as a Parcelable extra.
     */
    public static void start(Context context, ActivityEvent activityEvent) {
        Intent intent = new Intent(context, UnselectModelActivity.class);
        intent.putExtra(ACTIVITY_EVENT, activityEvent);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Must bind before initTitle touches the views.
        ButterKnife.bind(this);

        ActivityEvent activityEvent = getIntent().getParcelableExtra(ACTIVITY_EVENT);
        mActivityEvent = activityEvent;
        //设置Title
        initTitle(activityEvent);
        //设置rv
        CancelModelAdapter cancelModelAdapter = initRv();
        //获取数据刷新UI
        queryActivityApplys(activityEvent, cancelModelAdapter);
    }

    private void initTitle(ActivityEvent activityEvent) {
        mTvName.setText(activityEvent.getTitle());

        Date dateStart = activityEvent.getDateStart();
        Date dateEnd = activityEvent.getDateEnd();
        mTvDate.setText("活动时间：" + TimeUtils.dateFormat(dateStart,
                "MM月dd日-" + TimeUtils.dateFormat(dateEnd, "MM月dd日")));
        mTvNeedNum.setText(String.format("需求人数%s人", activityEvent.getStaffNum() + ""));
    }

    private CancelModelAdapter initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));

        CancelModelAdapter cancelModelAdapter = new CancelModelAdapter();
        mRv.setAdapter(cancelModelAdapter);
        // A row tap opens ModelDetailActivity for the ActivityApply at that position; rows here
        // hold ActivityApply directly, not wrapped models.
        cancelModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CancelModelAdapter cancelModelAdapter = ((CancelModelAdapter) adapter);
                List<ActivityApply> activityApplies = cancelModelAdapter.getData();
                ActivityApply activityApply = activityApplies.get(position);
                ModelDetailActivity.start(UnselectModelActivity.this, activityApply);
            }
        });
        // Any child view click in a row starts a cancel for that row's record, because the child
        // id is not checked.
        cancelModelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CancelModelAdapter cancelModelAdapter = ((CancelModelAdapter) adapter);
                List<ActivityApply> activityApplies = cancelModelAdapter.getData();
                ActivityApply activityApply = activityApplies.get(position);

                // The dialog is only created after the cancel call completes; its submit callback
                // changes only the local list and the label.
                ApplyPresenter.cancelWithLeader(activityApply).subscribe(new ObserverOnComplete() {
                    @Override
                    public void onComplete() {
                        CancelModelDialog cancelModelDialog = new CancelModelDialog();
                        cancelModelDialog.setListener(new CancelModelDialog.Listener() {
                            @Override
                            public void submit() {
                                // The row is looked up again, as another cancel may have moved
                                // or removed it since the child view was clicked.
                                int index = cancelModelAdapter.getData().indexOf(activityApply);
                                if (index != -1) {
                                    cancelModelAdapter.remove(index);
                                }
                                // The count is refreshed even when the row was already gone, so
                                // the label always matches what the adapter holds.
                                refreshTeamSize(cancelModelAdapter);
                            }
                        });
                        cancelModelDialog.show(getSupportFragmentManager(), null);
                    }
                });
            }
        });

        return cancelModelAdapter;
    }

    /**
     * Replaces the adapter contents with the passed records and refreshes the count; it runs once
     * from initData.
     */
    private void queryActivityApplys(ActivityEvent activityEvent, CancelModelAdapter cancelModelAdapter) {
        //查询所有报名者，刷新Rv
        ApplyPresenter.queryPassedActivityApply(activityEvent).subscribe(new ObserverOnNext<List<ActivityApply>>() {
            @Override
            public void onNext(List<ActivityApply> activityApplies) {
                cancelModelAdapter.setNewData(activityApplies);
                refreshTeamSize(cancelModelAdapter);
            }
        });
    }

    private void refreshTeamSize(CancelModelAdapter cancelModelAdapter) {
        // Counts the rows the adapter currently holds, so 3 records give 已合作3人.
        mTvTeamSize.setText("已合作" + cancelModelAdapter.getData().size() + "人");
    }

    @OnClick({R.id.btn_finish_activity, R.id.iv_back, R.id.btn_remove_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish_activity:
                //结束活动
                String status = mActivityEvent.getStatus();
                // An event whose status is already 申请结束 only gets a toast, and no complete call is
                // made for it.
                if ("申请结束".equals(status)) {
                    MyToast.show("此活动已经申请结束，请耐心等待");
                    return;
                }
                // On completion the finish-success screen is started on top, and this activity
                // stays open beneath it.
                ActivityEventPresenter.complete(mActivityEvent).subscribe(new ObserverOnComplete() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(UnselectModelActivity.this, FinishActifvitySuccessActivity.class));
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
