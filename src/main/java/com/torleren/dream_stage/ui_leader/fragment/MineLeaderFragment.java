/*
 * Profile page for the leader: fills the avatar, nickname and a line with the stage number and
 * registration date from the logged-in user, and opens the list of activities awaiting evaluation.
 * All content is read once in initData from User.getCurrentUser.
 */
package com.torleren.dream_stage.ui_leader.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.ui_leader.activity.WaitEvaluateActivityActivity;
import com.caltavik.basic.base.BaseFragment;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.basic.utils.common.TimeUtils;

public class MineLeaderFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_no_time)
    TextView mTvNoTime;
    Unbinder unbinder;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_leader_mine;
    }

    @Override
    protected void initData(View view) {
        unbinder = ButterKnife.bind(this, view);
        // A logged-in user is required; the result is dereferenced here and below without a null
        // check.
        User currentUser = User.getCurrentUser();
        String nickname = currentUser.getNickname();
        // A null nickname leaves the layout's own text in place.
        if (nickname != null) {
            mTvNickname.setText(nickname);
        }

        // The avatar is circle-cropped, with the default head image shown while it loads.
        Glide.with(getContext())
                .load(currentUser.getHeadImg())
                .apply(GlideUtils.circleCrop().placeholder(R.mipmap.head_default))
                .into(mIvHead);

        // The registration date comes from the underlying AVUser's createdAt field, formatted as
        // year-month-day.
        String createDate = TimeUtils.dateFormat(currentUser.getAVUser().getDate("createdAt"),"yyyy-MM-dd");
        mTvNoTime.setText(String.format("舞台号：%s  注册时间：%s", currentUser.getNo(), createDate));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler is bound to five entries and dispatches on the clicked view's id.
     */
    @OnClick({R.id.fl_activity_wait_evaluate, R.id.fl_course, R.id.fl_works, R.id.fl_photos, R.id.fl_config})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_activity_wait_evaluate:
                startActivity(new Intent(getContext(), WaitEvaluateActivityActivity.class));
                break;
        }
    }
}
