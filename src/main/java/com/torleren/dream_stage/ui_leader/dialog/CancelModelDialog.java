/*
 * Shows a centred confirm dialog whose one button calls back to the listener and then closes
 * itself, so the caller must set the listener before the dialog is shown.
 */
package com.torleren.dream_stage.ui_leader.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseDialogFragment;

/**
 * Centered dialog telling the leader that the model was cancelled. Its button notifies the listener
 * and closes it.
 */
public class CancelModelDialog extends BaseDialogFragment {

    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_cancel_model;
    }

    @Override
    protected void initWindow(Window window) {
        // Places the window at the screen's centre through the base class helper, and passes the
        // other numbers to it unchanged.
        setLayoutParams(window,
                Gravity.CENTER,
                240,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0);
    }

    @Override
    protected void initData(View view) {
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the callback before dismissing, so the caller's handler acts while this
                // dialog is still showing.
                mListener.submit();
                CancelModelDialog.this.dismiss();
            }
        });
    }

    public interface Listener {
        void submit();
    }
}
