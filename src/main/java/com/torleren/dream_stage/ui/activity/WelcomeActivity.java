/*
 * Waits one second on the welcome layout and then opens the next screen based on the stored login.
 * Without a current user it opens LoginActivity. Otherwise the user's status picks the leader or
 * model main screen. The welcome activity finishes in every case, and onDestroy cancels the
 * pending jump if the screen goes away before it runs.
 */
package com.torleren.dream_stage.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui_leader.activity.MainLeaderActivity;
import com.torleren.dream_stage.ui_model.activity.MainModelActivity;
import com.caltavik.basic.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    /**
     * Created on the main thread, so the delayed jump runs there and can start activities.
     */
    private final Handler mHandler = new Handler();

    @Override
    public int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jump();
            }
        }, 1000);
    }

    private void jump() {
        // The delay means this reads the login state about 1000 ms after the screen opens.
        AVUser currentUser = AVUser.getCurrentUser();
        if (currentUser == null) {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        } else {
            User user = new User(currentUser);
            String parent = user.getStatus();
            // Equality is called on the literal, so a null status falls to the else branch and
            // opens the model screen instead of throwing. Only the exact value "领队" reaches the
            // leader screen.
            if ("模特".equals(parent)) {
                startActivity(new Intent(WelcomeActivity.this, MainModelActivity.class));
            } else if ("领队".equals(parent)) {
                startActivity(new Intent(WelcomeActivity.this,MainLeaderActivity.class));
            }else {
                startActivity(new Intent(WelcomeActivity.this, MainModelActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A welcome screen left during its wait routes nowhere.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
