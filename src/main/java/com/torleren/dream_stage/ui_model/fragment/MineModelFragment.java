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

/**
 * Profile page whose entries open the edit-info, waiting-evaluation and applied-activities
 * screens.
 */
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
        unbinder = ButterKnife.bind(this, parent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in initData, so the views of a destroyed layout are not kept.
        unbinder.unbind();
    }

    /**
     * The annotation lists raw resource ids. The switch below matches on R.id constants, and a
     * clicked id with no case does nothing.
     */
    @OnClick({2131231090, 2131231134, 2131230856, 2131230858, 2131230857, 2131230866, 2131230868})
    public void onViewClicked(View view) {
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
