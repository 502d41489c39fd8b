/*
 * A dialog fragment that supplies its layout, window settings and click handling to
 * BaseDialogFragment through three overrides. Its submit button dismisses it.
 */
package com.torleren.dream_stage.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseDialogFragment;

/**
 * Centered dialog telling the model that the application was sent. Its button closes it.
 */
public class ApplySuccessDialog extends BaseDialogFragment {

    @Override
    public int setLayoutId() {
        return R.layout.dialog_apply_success;
    }

    @Override
    protected void initWindow(Window window) {
        // Passes centred gravity, width 240, wrap-content height and two zeros to
        // BaseDialogFragment.setLayoutParams.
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
                ApplySuccessDialog.this.dismiss();
            }
        });
    }
}
