package com.caltavik.basic.fragment.help;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Starts activities for a result and delivers each result through an Observable instead of
 * onActivityResult.
 */
public class ActivityResultFragment extends Fragment {
    /**
     * The subject of the start under way. A new start replaces it.
     */
    private PublishSubject<Model> mSubject;

    /**
     * The fragment already in the manager, else a new one added to it.
     */
    public static ActivityResultFragment getInstance(FragmentManager fragmentManager) {
        ActivityResultFragment fragment = (ActivityResultFragment) fragmentManager
                .findFragmentByTag(ActivityResultFragment.class.getName());
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            HelpFragmentUtils.init(fragmentManager, fragment);
        }
        return fragment;
    }

    /**
     * Emits a Model for every result of this start, whatever its result code. It never
     * completes.
     *
     * @param requestCode at most 0xffff, as for any fragment
     */
    public Observable<Model> startForResult(Intent intent, int requestCode) {
        mSubject = PublishSubject.create();
        startActivityForResult(intent, requestCode);
        return mSubject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSubject != null) {
            mSubject.onNext(new Model());
        }
    }

    /**
     * One activity result.
     */
    public static class Model {
    }
}
