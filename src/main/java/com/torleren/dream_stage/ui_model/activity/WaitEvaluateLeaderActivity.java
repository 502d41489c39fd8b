/*
 * Lists applications returned by ApplyPresenter.queryModelWaitEvaluateActivityApply, with an
 * empty-state text when there are none. Tapping a row's evaluate button opens
 * EvaluateLeaderActivity for that record. The evaluation screen is started through
 * ActivityResultFragment. When it reports back, the list is queried again, so an entry drops out
 * once the query no longer returns it.
 */
package com.torleren.dream_stage.ui_model.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui_model.view.recyclerview.EvaluateLeaderAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.ActivityResultFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;

import java.util.List;

public class WaitEvaluateLeaderActivity extends BaseActivity {
    /**
     * Both views are bound by ButterKnife.bind in initData and are null before it runs.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @Override
    public int setLayoutId() {
        return R.layout.activity_wait_evaluate_leader;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        final EvaluateLeaderAdapter adapter = new EvaluateLeaderAdapter();
        mRv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only clicks on the evaluate button are handled here.
                    case R.id.btn_evaluate:
                        EvaluateLeaderAdapter evaluateLeaderAdapter = (EvaluateLeaderAdapter) adapter;
                        ActivityApply activityApply = evaluateLeaderAdapter.getData().get(position);
                        // Opens the evaluation screen for the tapped record and passes the adapter
                        // along, so the list can be refreshed when that screen returns.
                        startWaitEvaluateLeaderActivity(activityApply, evaluateLeaderAdapter);
                        break;
                }
            }
        });

        refreshData(adapter);
    }

    private void startWaitEvaluateLeaderActivity(ActivityApply activityApply, final EvaluateLeaderAdapter adapter) {
        Intent intent = EvaluateLeaderActivity.generateIntent(this, activityApply);
        // Request code 0 is passed. onNext ignores the returned model, so any result delivered for
        // this launch leads to a refresh.
        Observable<ActivityResultFragment.Model> observable = ActivityResultFragment.getInstance(getSupportFragmentManager()).startForResult(intent, 0);
        observable.subscribe(new ObserverOnNext<ActivityResultFragment.Model>() {
            @Override
            public void onNext(ActivityResultFragment.Model model) {
                refreshData(adapter);
            }
        });
    }


    private void refreshData(final EvaluateLeaderAdapter adapter) {
        // Each refresh replaces the whole list rather than updating single rows.
        ApplyPresenter.queryModelWaitEvaluateActivityApply().subscribe(new ObserverOnNext<List<ActivityApply>>() {
            @Override
            public void onNext(List<ActivityApply> activityApplies) {
                // Hides the empty-state text when at least one application is returned, and shows
                // it again when none are left.
                mTvEmpty.setVisibility(activityApplies.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.setNewData(activityApplies);
            }
        });
    }
}
