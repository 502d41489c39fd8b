/*
 * Lets a leader review the applicants of one ActivityEvent and pass the ones they tick. The event
 * arrives as an intent extra. initData fills the header, builds the list, then asks ApplyPresenter
 * for the applying records, wrapping each in an ActivityApplyModel that starts unselected. Every
 * model gets two listeners: one recounts the selected total and one recomputes the select-all
 * state, while the select-all button writes every model at once. Submit sends the ticked records
 * to ApplyPresenter.pass and, once that completes, opens the success screen and closes this one.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.torleren.dream_stage.model.ui.ActivityApplyModel;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui_leader.view.recyclerview.SelectModelAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectModelActivity extends BaseActivity {

    /**
     * Extra key shared by start and initData, so both sides must use this same constant.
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
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;

    /**
     * Stays null until the first query result arrives; clickSelectAll and submit return early
     * while it is null.
     */
    private List<ActivityApplyModel> mActivityApplyModels;
    /**
     * Held together with mActivityEvent so the completion callback in submit can re-run
     * queryActivityApplys with the same adapter and event.
     */
    private SelectModelAdapter mSelectModelAdapter;
    private ActivityEvent mActivityEvent;
    /**
     * 选择全部按钮是否被选中
     */
    boolean mSelectAll = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_select_model;
    }

    /**
     * Builds the launching intent with the event as a Parcelable extra, which initData reads back
     * with getParcelableExtra.
     */
    public static void start(Context context, ActivityEvent activityEvent) {
        Intent intent = new Intent(context, SelectModelActivity.class);
        intent.putExtra(ACTIVITY_EVENT, activityEvent);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Binding must run first, because the bound views are still null until it does and
        // initTitle writes to them right after.
        ButterKnife.bind(this);

        ActivityEvent activityEvent = getIntent().getParcelableExtra(ACTIVITY_EVENT);
        //设置Title
        initTitle(activityEvent);
        //设置rv
        SelectModelAdapter selectModelAdapter = initRv(activityEvent);
        //获取数据刷新UI
        queryActivityApplys(activityEvent, selectModelAdapter);

        // The adapter and event are stored only after the query has been started; they are read
        // later by the completion callback in submit.
        mSelectModelAdapter = selectModelAdapter;
        mActivityEvent = activityEvent;
    }

    private void initTitle(ActivityEvent activityEvent) {
        mTvName.setText(activityEvent.getTitle());

        Date dateStart = activityEvent.getDateStart();
        Date dateEnd = activityEvent.getDateEnd();
        mTvDate.setText("活动时间：" + TimeUtils.dateFormat(dateStart,
                "MM月dd日-" + TimeUtils.dateFormat(dateEnd, "MM月dd日")));
        mTvNeedNum.setText(String.format("需求人数%s人", activityEvent.getStaffNum() + ""));
        // This count comes from the event object and is overwritten with the size of the queried
        // list once it loads.
        mTvApplyNum.setText(String.format("已有%s人报名", activityEvent.getApplicantNum() + ""));
    }

    private SelectModelAdapter initRv(ActivityEvent activityEvent) {
        mRv.setLayoutManager(new LinearLayoutManager(this));

        SelectModelAdapter selectModelAdapter = new SelectModelAdapter();
        mRv.setAdapter(selectModelAdapter);
        // Tapping a row opens ModelDetailActivity for the ActivityApply wrapped by the model at
        // that position.
        selectModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectModelAdapter selectModelAdapter = ((SelectModelAdapter) adapter);
                List<ActivityApplyModel> activityApplyModels = selectModelAdapter.getData();
                ActivityApply activityApply = activityApplyModels.get(position).getActivityApply();
                ModelDetailActivity.start(SelectModelActivity.this, activityApply);
            }
        });
        return selectModelAdapter;
    }

    /**
     * Each call builds a fresh list of models, all unselected, replaces the adapter's data with it
     * and attaches new listeners. It runs at start and again after a pass completes.
     */
    private void queryActivityApplys(ActivityEvent activityEvent, SelectModelAdapter selectModelAdapter) {
        //查询所有报名者，刷新Rv
        ApplyPresenter.queryActivityApplying(activityEvent).subscribe(new ObserverOnNext<List<ActivityApply>>() {
            @Override
            public void onNext(List<ActivityApply> activityApplies) {
                // The header count is taken from the returned list, so 7 records give 已有7人报名.
                mTvApplyNum.setText(String.format("已有%s人报名", activityApplies.size() + ""));

                List<ActivityApplyModel> activityApplyModels = new ArrayList<>();
                for (ActivityApply activityApply : activityApplies) {
                    ActivityApplyModel activityApplyModel = new ActivityApplyModel(activityApply, false);
                    activityApplyModels.add(activityApplyModel);
                }

                selectModelAdapter.setNewData(activityApplyModels);
                // Kept in the field so that clickSelectAll and submit work on the very models the
                // listeners watch.
                mActivityApplyModels = activityApplyModels;

                // Both listener sets are attached to the same models, so each selection change
                // reaches both the select-all check and the count.
                initSelectAll(activityApplyModels);
                //初始化已经选择的人数
                initSelectNum(activityApplyModels);
            }
        });
    }

    /**
     * 给activityApplyModels的每一个item添加选择监听器
     * 按钮被选中会通知mTvSelectNum改变
     */
    private void initSelectNum(List<ActivityApplyModel> activityApplyModels) {
        for (ActivityApplyModel activityApplyModel : activityApplyModels) {
            activityApplyModel.addSelectListener(new ActivityApplyModel.SelectListener() {
                @Override
                public void select(boolean b) {
                    // Rather than keeping a running total, each call recounts the whole list; with
                    // 5 models of which 2 report isSelect true, the label becomes 已选择2人.
                    int num = 0;
                    for (ActivityApplyModel applyModel : activityApplyModels) {
                        if (applyModel.isSelect()) {
                            num++;
                        }
                    }
                    mTvSelectNum.setText(String.format("已选择%s人", num + ""));
                }
            });
        }
    }

    /**
     * 给activityApplyModels的每一个item添加选择监听器
     * 都被选中，mTvSelectAll也会被选中
     */
    private void initSelectAll(List<ActivityApplyModel> activityApplyModels) {
        for (ActivityApplyModel activityApplyModel : activityApplyModels) {
            activityApplyModel.addSelectListener(new ActivityApplyModel.SelectListener() {
                @Override
                public void select(boolean b) {
                    // Starts true and any single unselected model clears it, so for 3 models with
                    // one unticked the flag ends false and the icon shows unselected.
                    boolean selectAll = true;
                    for (ActivityApplyModel applyModel : activityApplyModels) {
                        //只要有一个不全选 就不是全选，否则就是全选
                        if (!applyModel.isSelect()) {
                            selectAll = false;
                        }
                    }
                    // Storing the result keeps clickSelectAll in step, so the next tap on
                    // select-all flips from the state the items produced.
                    mSelectAll = selectAll;
                    refreshSelectAllButton(selectAll);
                }
            });
        }
    }


    @OnClick({R.id.fl_select_all, R.id.btn_tips, R.id.btn_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.fl_select_all:
                clickSelectAll();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void submit() {
        if (mActivityApplyModels == null) {
            return;
        }
        // Collects the raw ActivityApply of every ticked model; if none are ticked the method
        // returns without calling the presenter.
        List<ActivityApply> activityApplies = new ArrayList<>();
        for (ActivityApplyModel activityApplyModel : mActivityApplyModels) {
            if (activityApplyModel.isSelect()) {
                activityApplies.add(activityApplyModel.getActivityApply());
            }
        }
        if (activityApplies.size() == 0) {
            return;
        }

        // On completion the list is queried again, the success screen is started and this activity
        // finishes, in that order.
        ApplyPresenter.pass(activityApplies).subscribe(new ObserverOnComplete() {
            @Override
            public void onComplete() {
                queryActivityApplys(mActivityEvent, mSelectModelAdapter);
                startActivity(new Intent(SelectModelActivity.this, SelectModelSuccessActivity.class));
                finish();
            }
        });
    }

    private void clickSelectAll() {
        if (mActivityApplyModels == null) {
            return;
        }
        boolean selectAll;
        // The new state is the opposite of mSelectAll, not of any single item, so a tap while
        // everything is ticked clears all and any other tap ticks all.
        if (!mSelectAll) {
            selectAll = true;
        } else {
            selectAll = false;
        }
        for (ActivityApplyModel activityApplyModel : mActivityApplyModels) {
            activityApplyModel.setSelect(selectAll);
        }
        mSelectAll = selectAll;
        refreshSelectAllButton(selectAll);
    }

    /**
     * 根据selectAll改变选择全部的按钮图标
     */
    private void refreshSelectAllButton(boolean selectAll) {
        Drawable dwLeft;
        if (selectAll) {
            dwLeft = getResources().getDrawable(R.mipmap.icon_model_select);
        } else {
            dwLeft = getResources().getDrawable(R.mipmap.icon_model_unselect);
        }
        // setCompoundDrawables needs bounds already set on the drawable, so they are set to its
        // minimum width and height first.
        dwLeft.setBounds(0, 0, dwLeft.getMinimumWidth(), dwLeft.getMinimumHeight());
        mTvSelectAll.setCompoundDrawables(dwLeft, null, null, null);
    }
}
