/*
 * Shows a home screen with an image banner over a list of activity events, and tapping an event
 * opens its detail screen. initData binds the views, starts the banner request and the event
 * query, and then sets up the list. Each result arrives through an ObserverOnNext whose
 * subscription is kept in mDisposables. onDestroyView clears those subscriptions before it
 * releases the bound views.
 */
package com.torleren.dream_stage.ui_model.fragment;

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
import com.torleren.dream_stage.presenter.MainPresenter;
import com.torleren.dream_stage.ui.activity.ActivityDetailActivity;
import com.torleren.dream_stage.ui.view.recyclerview.adapter.ActivityAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;
import com.caltavik.basic.base.BaseFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeModelFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner mBanner;
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Created in initRv. The event query's onNext hands its list to this adapter, which replaces
     * whatever the list showed before.
     */
    private ActivityAdapter mAdapter;
    /** The banner and event requests, disposed with the view that they fill. */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_model;
    }

    @Override
    protected void initData(View parent) {
        // Binding must come first: the three init steps below read the @BindView fields, and these
        // stay null until ButterKnife fills them from parent.
        unbinder = ButterKnife.bind(this, parent);
        initBanner();
        initAllActivityEvent();
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActivityAdapter();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the list last passed to setNewData by the event query, so
                // position indexes straight into it. The tapped ActivityEvent is handed to the
                // detail screen.
                List<ActivityEvent> activityEvents = adapter.getData();
                ActivityDetailActivity.start(getContext(),activityEvents.get(position));
            }
        });
    }

    private void initBanner() {
        Observable<List<String>> observable = MainPresenter.requestBanner();
        observable.subscribe(new ObserverOnNext<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request's Disposable joins mDisposables so onDestroyView can stop it.
                // Without this, a late result would write into views that were already unbound.
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<String> bannerUrls) {
                // Each emitted list of image URLs replaces the banner's images. The loader is set
                // before start so the banner fetches those URLs through Glide.
                mBanner.setImages(bannerUrls);
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.start();
            }
        });
    }

    private void initAllActivityEvent() {
        Observable<List<ActivityEvent>> observable = ActivityEventPresenter.queryActivityEvent();
        observable.subscribe(new ObserverOnNext<List<ActivityEvent>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<ActivityEvent> activityEvents) {
                mAdapter.setNewData(activityEvents);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the requests that would fill the views, then releases the bindings made in
        // initData. The bound view fields must not be used after this.
        mDisposables.clear();
        unbinder.unbind();
    }
}
