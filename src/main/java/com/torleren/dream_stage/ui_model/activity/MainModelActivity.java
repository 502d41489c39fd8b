/*
 * Main screen for the model side: a ViewPager of four fragments tied to a bottom bar. The current
 * user is refreshed in the background first, and storage and camera permissions are requested. The
 * order of the list from generateFragments is the page order shown by the pager and the bottom
 * bar.
 */
package com.torleren.dream_stage.ui_model.activity;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVUser;
import com.chaychan.library.BottomBarLayout;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui.fragment.MessageFragment;
import com.torleren.dream_stage.ui.view.viewpager.MainPagerAdapter;
import com.torleren.dream_stage.ui_model.fragment.HomeModelFragment;
import com.torleren.dream_stage.ui_model.fragment.MineModelFragment;
import com.torleren.dream_stage.ui_model.fragment.PersonShowFragment;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.RequestPermissionFragment;
import com.caltavik.basic.persenter.ObserverOnNext;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainModelActivity extends BaseActivity {


    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.bbl)
    BottomBarLayout mBbl;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_model;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        // Starts a background refresh of the current user's data. The callback is null, so nothing
        // here waits for or reads the result.
        final AVUser avUser = User.getCurrentUser().getAVUser();
        avUser.fetchInBackground(null);

        mVp.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), generateFragments()));
        mBbl.setViewPager(mVp);

        // The result map arrives in onNext but is not inspected, so the screen continues the same
        // way whether each permission was granted or denied.
        Observable<Map<String, Boolean>> observable = RequestPermissionFragment.getInstance(getSupportFragmentManager())
                .requestPermissions(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA));
        observable.subscribe(new ObserverOnNext<Map<String, Boolean>>() {
            @Override
            public void onNext(Map<String, Boolean> stringBooleanMap) {

            }
        });


    }


    /**
     * Builds new fragment instances on each call, in page order: HomeModelFragment at index 0,
     * then PersonShowFragment, MessageFragment and MineModelFragment.
     */
    private List<Fragment> generateFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeModelFragment());
        fragments.add(new PersonShowFragment());

        fragments.add(new MessageFragment());
        fragments.add(new MineModelFragment());

        return fragments;
    }

}
