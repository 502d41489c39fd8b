package com.caltavik.basic.fragment.help;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts activities for a result and delivers each result through an Observable instead of
 * onActivityResult.
 */
public class ActivityResultFragment extends Fragment {
    /**
     * One subject per request code. A new start with the same code replaces it.
     */
    private Map<Integer, PublishSubject<Model>> mSubjects = new HashMap<>();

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
     * Emits a Model for every result of this request, whatever its result code. It never
     * completes.
     *
     * @param requestCode at most 0xffff, as for any fragment
     */
    public Observable<Model> startForResult(Intent intent, int requestCode) {
        PublishSubject<Model> subject = PublishSubject.create();
        mSubjects.put(requestCode, subject);
        startActivityForResult(intent, requestCode);
        return subject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSubject<Model> subject = mSubjects.get(requestCode);
        if (subject != null) {
            subject.onNext(new Model(requestCode, resultCode, data));
        }
    }

    /**
     * One activity result.
     */
    public static class Model {
        private int mRequestCode;
        private int mResultCode;
        private Intent mData;

        Model(int requestCode, int resultCode, Intent data) {
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public int getResultCode() {
            return mResultCode;
        }

        public Intent getData() {
            return mData;
        }
    }
}
