/*
 * An activity that contributes only its layout resource, activity_finish_activity_success, and no
 * behaviour of its own.
 */
package com.torleren.dream_stage.ui_leader.activity;

import com.torleren.dream_stage.R;
import com.caltavik.basic.base.BaseActivity;

public class FinishActifvitySuccessActivity extends BaseActivity {
    @Override
    public int setLayoutId() {
        return R.layout.activity_finish_activity_success;
    }
}
