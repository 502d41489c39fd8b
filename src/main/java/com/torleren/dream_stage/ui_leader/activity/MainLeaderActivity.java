/*
 * Hosts the main screen as a ViewPager of three fragments switched by a bottom bar. initData binds
 * views and starts a background refresh of the current user. It then gives the pager its
 * fragments, links the bottom bar to the pager, and requests storage and camera permissions.
 */
package com.torleren.dream_stage.ui_leader.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.BottomBarLayout;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui.fragment.MessageFragment;
import com.torleren.dream_stage.ui.view.viewpager.MainPagerAdapter;
import com.torleren.dream_stage.ui_leader.fragment.HomeLeaderFragment;
import com.torleren.dream_stage.ui_leader.fragment.MineLeaderFragment;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.RequestPermissionFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainLeaderActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.bbl)
    BottomBarLayout mBbl;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_leader;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Passing null means no callback, so the pages are built without waiting for the refreshed
        // user.
        User.getCurrentUser().getAVUser().fetchInBackground(null);
        mVp.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), generateFragments()));
        // setViewPager ties the bottom bar's tabs to the pager's pages, so the tab order has to
        // match the fragment order from generateFragments.
        mBbl.setViewPager(mVp);

        RequestPermissionFragment instance = RequestPermissionFragment.getInstance(getSupportFragmentManager());
        Observable<Map<String, Boolean>> mapObservable = instance.requestPermissions(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA));
        // The per-permission results arrive as a map but are not acted on here.
        mapObservable.subscribe(new ObserverOnNext<Map<String, Boolean>>() {
            @Override
            public void onNext(Map<String, Boolean> map) {
            }
        });
    }

    private List<Fragment> generateFragments() {
        // List order sets the page indices: 0 is HomeLeaderFragment, 1 is MessageFragment and 2 is
        // MineLeaderFragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeLeaderFragment());
        fragments.add(new MessageFragment());
        fragments.add(new MineLeaderFragment());
        return fragments;
    }
}
