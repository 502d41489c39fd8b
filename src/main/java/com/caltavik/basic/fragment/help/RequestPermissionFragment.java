package com.caltavik.basic.fragment.help;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests runtime permissions and delivers the grants through an Observable.
 */
public class RequestPermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;
    /**
     * Grants of the running request: the already granted ones, then the answers.
     */
    private Map<String, Boolean> mResult;
    private PublishSubject<Map<String, Boolean>> mPublishSubject;

    /**
     * The fragment already in the manager, else a new one added to it.
     */
    public static RequestPermissionFragment getInstance(FragmentManager fragmentManager) {
        RequestPermissionFragment fragment = (RequestPermissionFragment) fragmentManager
                .findFragmentByTag(RequestPermissionFragment.class.getName());
        if (fragment == null) {
            fragment = new RequestPermissionFragment();
            HelpFragmentUtils.init(fragmentManager, fragment);
        }
        return fragment;
    }

    /**
     * Asks only for the permissions not yet granted. Emits once, with every permission's grant;
     * at once when all are already granted.
     */
    public Observable<Map<String, Boolean>> requestPermissions(List<String> permissions) {
        Map<String, Boolean> result = new HashMap<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            result.put(permission, granted);
            if (!granted) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return Observable.just(result);
        }
        mResult = result;
        mPublishSubject = PublishSubject.create();
        requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        return mPublishSubject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request gives empty arrays, so the asked permissions stay false.
        for (int i = 0; i < permissions.length; i++) {
            mResult.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        mPublishSubject.onNext(mResult);
    }
}
