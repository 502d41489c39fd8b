/*
 * Base class for dialog fragments: onCreateDialog builds a themed, titleless Dialog whose content
 * comes from initView, then passes its window to the subclass's initWindow. initView inflates
 * setLayoutId() and runs the initData hook before the view is attached. setLayoutParams is the
 * helper subclasses can use in initWindow to place and size the window in dp. show and onStop
 * share a flag that stops repeated shows of the same instance.
 */
package com.caltavik.basic.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltavik.basic.R;
import com.caltavik.basic.utils.common.MyLogger;
import com.caltavik.basic.utils.common.UIUtils;

public abstract  class BaseDialogFragment extends DialogFragment {
    /**
     * True from a successful show until onStop; while it is set, further show calls are ignored.
     */
    public boolean mIsSHowOrSHowing = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getActivity() must be non-null here, so the fragment has to be attached when the dialog
        // is created.
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(initView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        initWindow(window);
        return dialog;
    }

    //初始化界面
    protected View initView() {
        // The layout is inflated with a null parent, so its root layout attributes are dropped;
        // the window's size comes from initWindow instead.
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(setLayoutId(), null);
        initData(view);
        return view;
    }


    /**
     * @function 设置布局文件id
     */
    public abstract int setLayoutId();

    /**
     * Optional hook with an empty default; it receives the freshly inflated view before that view
     * becomes the dialog's content.
     */
    protected void initData(View view) {

    }

    /**
     * @param window
     * @function 处理dialog的宽高，位置等等
     */
    protected abstract void initWindow(Window window);

    /**
     * @param window
     * @param gravity 显示的位置
     * @param width   dp
     * @param height  dp
     */
    protected void setLayoutParams(Window window, int gravity, int width, int height, int outX, int outY) {
        // Width and height are dp unless they are WRAP_CONTENT or MATCH_PARENT, which pass through
        // unchanged. For example, 300 dp at density 2 gives 600 px. outX and outY are always
        // converted.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = gravity;
        layoutParams.width = (width == WindowManager.LayoutParams.WRAP_CONTENT || width == WindowManager.LayoutParams.MATCH_PARENT) ? width : UIUtils.dip2Px(getContext(), width);
        layoutParams.height = (height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT) ? height : UIUtils.dip2Px(getContext(), height);
        layoutParams.x = UIUtils.dip2Px(getContext(), outX);
        layoutParams.y = UIUtils.dip2Px(getContext(), outY);
        // Only for bottom gravity with an explicit dp height, y is raised by
        // UIUtils.getDaoHangHeight's value on top of the converted outY.
        if (gravity == Gravity.BOTTOM && height != WindowManager.LayoutParams.MATCH_PARENT && height != WindowManager.LayoutParams.WRAP_CONTENT) {
            int daoHangHeight = UIUtils.getDaoHangHeight(getContext());
            layoutParams.y += daoHangHeight;
        }
        // Every call also makes the background transparent and dims what is behind the dialog.
        setDefaultBackground(window, R.color.transparent);
    }

    /**
     * 显示dialog
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!mIsSHowOrSHowing) {
            mIsSHowOrSHowing = true;
            try {
                // super.show throws IllegalStateException once the manager's state has been saved;
                // catching it keeps the caller from crashing.
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                MyLogger.e("fragment之前保存过状态，再次保存异常");
                // Not shown, so onStop will not clear the flag: a later show may try again.
                mIsSHowOrSHowing = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        // The flag clears whenever the fragment stops, not only on dismiss, so the same instance
        // can be shown again later.
        mIsSHowOrSHowing = false;
        super.onStop();
    }

    @NonNull
    protected void setDefaultBackground(Window window, int color) {
        window.setBackgroundDrawableResource(color);//去掉宫格dialog自带的边框
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.5 dims the content behind to half darkness; the FLAG_DIM_BEHIND below is what makes
        // dimAmount take effect.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }


}
