/*
 * Leader home screen: two tabs switch a single list between all activity events and the current
 * user's own events, and tapping a row opens that event's detail. Both tabs feed one shared
 * ActivityAdapter; selecting a tab records it in mActivityType and starts that tab's query.
 * Because results arrive asynchronously, each callback checks mActivityType before showing data,
 * so a late answer for a tab the user has left is dropped. initData builds the list before the
 * tabs, since building the tabs starts the first query and its result needs mAdapter.
 */
package com.torleren.dream_stage.ui_leader.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.ActivityEvent;
import com.torleren.dream_stage.presenter.ActivityEventPresenter;
import com.torleren.dream_stage.ui.activity.ActivityDetailActivity;
import com.torleren.dream_stage.ui.view.recyclerview.adapter.ActivityAdapter;
import com.caltavik.basic.base.BaseFragment;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.common.UIUtils;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;

public class HomeLeaderFragment extends BaseFragment {

    /**
     * These labels serve both as tab text and as the values compared in the tab listener and
     * stored in mActivityType.
     */
    public static final String ALL_ACTIVITY = "所有活动";
    public static final String MY_ACTIVITY = "我的活动";
    @BindView(R.id.tl)
    TabLayout mTl;
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private ActivityAdapter mAdapter;
    /**
     * Names the tab whose data may currently be shown; it starts as ALL_ACTIVITY to match the tab
     * loaded first.
     */
    private String mActivityType = ALL_ACTIVITY;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_leader;
    }

    @Override
    protected void initData(View view) {
        unbinder = ButterKnife.bind(this, view);
        initRv();

        initTabLayout();


    }

    /** 初始化选项卡  */
    private void initTabLayout() {
        List<String> titles = Arrays.asList(ALL_ACTIVITY,MY_ACTIVITY);
        for (String title : titles) {
            mTl.addTab(mTl.newTab().setText(title));
        }
        UIUtils.setIndicator(getContext(),mTl,60, 60);

        // The first tab added becomes selected before this listener exists, so the listener never
        // hears of it; the explicit selectActivityAll call after it loads the initial data.
        mTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatch is by tab text, so titles must equal the constants exactly; any other
                // text is ignored.
                String s = tab.getText().toString();
                if (ALL_ACTIVITY.equals(s)) {
                    selectActivityAll();
                }else if(MY_ACTIVITY.equals(s)){
                    selectActivityMy();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //选择所有活动
        selectActivityAll();
    }

    /** 所有活动 选项卡被选中时候使用 */
    private void selectActivityAll() {
        mActivityType = ALL_ACTIVITY;

        Observable<List<ActivityEvent>> observable = ActivityEventPresenter.queryActivityEvent();
        observable.subscribe(new ObserverOnNext<List<ActivityEvent>>() {
            @Override
            public void onNext(List<ActivityEvent> activityEvents) {
                //在异步的情况下，如果切换活动选项卡，那么则停止使用原来的数据显示
                if (ALL_ACTIVITY.equals(mActivityType)){
                    mAdapter.setNewData(activityEvents);
                }
            }
        });
    }

    /** 我的活动 选项卡被选中时候使用 */
    private void selectActivityMy() {
        mActivityType = MY_ACTIVITY;
        // Example: the user picks My, then All before My's query returns; when My's list arrives
        // mActivityType is ALL_ACTIVITY, so it is discarded and only All's list is shown.
        Observable<List<ActivityEvent>> observable = ActivityEventPresenter.queryMyActivityEvent();
        observable.subscribe(new ObserverOnNext<List<ActivityEvent>>() {
            @Override
            public void onNext(List<ActivityEvent> activityEvents) {
                //在异步的情况下，如果切换活动选项卡，那么则停止使用原来的数据显示
                if (MY_ACTIVITY.equals(mActivityType)){
                    mAdapter.setNewData(activityEvents);
                }
            }
        });
    }




    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new ActivityAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes whatever list was last shown, from either tab, since both share
                // this adapter.
                List<ActivityEvent> activityEvents = adapter.getData();
                ActivityDetailActivity.start(getContext(),activityEvents.get(position));
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in initData.
        unbinder.unbind();
    }
}
