/*
 * Loads ActivityApply records through ApplyPresenter and shows them in a RecyclerView, with an
 * empty-state text when there are none. Each row has a cancel control. A tap is acted on only when
 * the record's status matches the single case label. After the cancel completes, the whole list is
 * queried again; the row is not removed locally.
 */
package com.torleren.dream_stage.ui_model.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityApply;
import com.torleren.dream_stage.presenter.ApplyPresenter;
import com.torleren.dream_stage.ui_model.view.recyclerview.ActivityApplyedAdapter;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;

import java.util.List;

public class ActivityApplyedActivity extends BaseActivity {


    /**
     * Both views are looked up by id in initData, so they stay null until it runs.
     */
    private RecyclerView mRv;
    private TextView mTvEmpty;

    @Override
    public int setLayoutId() {
        return R.layout.activity_applyed;
    }

    @Override
    public void initData() {
        mRv = findViewById(R.id.rv);
        mTvEmpty = findViewById(R.id.tv_empty);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        final ActivityApplyedAdapter adapter = new ActivityApplyedAdapter();
        mRv.setAdapter(adapter);

        // The callback's adapter parameter shadows the local one and is cast back to
        // ActivityApplyedAdapter to read the tapped record by position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_cancel:
                        final ActivityApplyedAdapter activityApplyedAdapter = (ActivityApplyedAdapter) adapter;
                        ActivityApply activityApply = activityApplyedAdapter.getData().get(position);
                        String status = activityApply.getStatus();
                        // Any status other than the one case label falls through, so tapping
                        // cancel on such a row does nothing.
                        switch (status){
                            case "申请中":
                                ApplyPresenter.cancel(activityApply).subscribe(new ObserverOnComplete() {
                                    @Override
                                    public void onComplete() {
                                        refreshApplyedData(activityApplyedAdapter);
                                    }
                                });
                                break;
                        }
                        break;
                }
            }
        });

        // This is the first load; later loads happen only after a cancel completes.
        refreshApplyedData(adapter);
    }

    private void refreshApplyedData(final ActivityApplyedAdapter adapter) {
        // Each call subscribes anew and replaces the adapter's entire list with the result.
        ApplyPresenter.queryMyModelActivityApply().subscribe(new ObserverOnNext<List<ActivityApply>>() {
            @Override
            public void onNext(List<ActivityApply> activityEvents) {
                // Hides the empty-state text when at least one application is returned, and shows
                // it again when none are left.
                mTvEmpty.setVisibility(activityEvents.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.setNewData(activityEvents);
            }
        });
    }


}
