/*
 * Lists the leader's events that are waiting for evaluation and reloads them whenever an
 * evaluation screen returns. initData wires the adapter's child click for the evaluate button,
 * then loads the data. The button opens WaitEvaluateModelActivity through ActivityResultFragment,
 * and its result triggers refreshData with the same adapter.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.presenter.ActivityEventPresenter;
import com.torleren.dream_stage.ui_leader.view.recyclerview.EvaluateActivityAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.ActivityResultFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import java.util.List;

public class WaitEvaluateActivityActivity extends BaseActivity {
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wait_evaluate_activity;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // This one adapter instance is passed to every reload, so each result replaces the data
        // shown in this list.
        final EvaluateActivityAdapter evaluateActivityAdapter = new EvaluateActivityAdapter();
        mRv.setAdapter(evaluateActivityAdapter);
        evaluateActivityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the evaluate button's id is handled; clicks on other child views fall
                // through and do nothing.
                switch (view.getId()) {
                    case R.id.btn_evaluate:
                        EvaluateActivityAdapter adapter1 = ((EvaluateActivityAdapter) adapter);
                        // The position indexes the adapter's current data, so the event is the one
                        // on the tapped row.
                        ActivityEvent activityEvent = adapter1.getData().get(position);
                        startWaitEvaluateModelActivity(activityEvent, evaluateActivityAdapter);
                        break;
                }
            }
        });

        refreshData(evaluateActivityAdapter);
    }

    private void startWaitEvaluateModelActivity(ActivityEvent activityEvent, final EvaluateActivityAdapter adapter) {
        Intent intent = WaitEvaluateModelActivity.generateIntent(this, activityEvent);
        // Request code 0 is used, and any result the fragment delivers triggers a reload, whatever
        // the returned model holds.
        ActivityResultFragment.getInstance(getSupportFragmentManager()).startForResult(intent, 0).subscribe(new ObserverOnNext<ActivityResultFragment.Model>() {
            @Override
            public void onNext(ActivityResultFragment.Model model) {
                refreshData(adapter);
            }
        });
    }

    /**
     * Each answer replaces the adapter's data as a whole rather than merging with it.
     */
    private void refreshData(final EvaluateActivityAdapter adapter) {
        //获取待评价的活动
        ActivityEventPresenter.queryLeaderWaitEvaluateActivity().subscribe(new ObserverOnNext<List<ActivityEvent>>() {
            @Override
            public void onNext(List<ActivityEvent> data) {
                // The empty hint is hidden when events exist and shown again when none are left.
                mTvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.setNewData(data);
            }
        });
    }
}
