/*
 * Inflates the subclass's layout, passes the view to initData and then returns it. It also keeps
 * one lazily created, non-cancelable progress dialog that showLoading and hideLoading share. The
 * dialog is built from getContext, so showLoading is meant for use while the fragment is attached.
 */
package com.caltavik.basic.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment. Its view is inflated from setLayoutId and handed to initData.
 */
public abstract class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        initData(view);
        return view;
    }

    /**
     * @function 设置布局文件id
     */
    public abstract int setLayoutId();

    protected void initData(View view) {

    }

    /**
     * 显示加载框，重复调用只显示一个
     */
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (mProgressDialog != null) {
            // Dismissing keeps the dialog object, so the next showLoading shows the same instance
            // again.
            mProgressDialog.dismiss();
        }
    }
}
