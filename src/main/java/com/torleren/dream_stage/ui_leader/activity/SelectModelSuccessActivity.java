/*
 * Shows the fixed success layout that the selection screen opens after the chosen applicants are
 * passed.
 */
package com.torleren.dream_stage.ui_leader.activity;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseActivity;

public class SelectModelSuccessActivity extends BaseActivity {
    @Override
    public int setLayoutId() {
        return R.layout.activity_select_model_success;
    }
}
