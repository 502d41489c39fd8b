/*
 * Shows the user's profile page with a head image, a nickname and a text field, and sends taps on
 * its rows to other screens. initData only binds the views and loads nothing, and onDestroyView
 * releases that binding. Seven ids are routed to onViewClicked, and three of them open screens.
 */
package com.torleren.dream_stage.ui_model.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torleren.dream_stage.R;
import com.torleren.dream_stage.ui.activity.PersonInfoActivity;
import com.torleren.dream_stage.ui_model.activity.ActivityApplyedActivity;
import com.torleren.dream_stage.ui_model.activity.WaitEvaluateLeaderActivity;
import com.caltavik.basic.base.BaseFragment;

public class MineModelFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_no_time)
    TextView mTvNoTime;
    Unbinder unbinder;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(View parent) {
        // The returned Unbinder is kept so onDestroyView can release the views bound from parent.
        unbinder = ButterKnife.bind(this, parent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A clicked id with no case in the switch does nothing.
     */
    @OnClick({R.id.tv_edit, R.id.tv_share, R.id.fl_activity_invite, R.id.fl_config, R.id.fl_activity_wait_evaluate, R.id.fl_course, R.id.fl_photos})
    public void onViewClicked(View view) {
        // Each matched case builds an explicit Intent from this fragment's context and starts the
        // named activity. The ids tv_share, fl_config, fl_course and fl_photos are bound but have
        // no case.
        switch (view.getId()) {
            case R.id.tv_edit:
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
                break;
            case R.id.fl_activity_wait_evaluate:
                startActivity(new Intent(getContext(), WaitEvaluateLeaderActivity.class));
                break;
            case R.id.fl_activity_invite:
                startActivity(new Intent(getContext(), ActivityApplyedActivity.class));
                break;
        }
    }
}
