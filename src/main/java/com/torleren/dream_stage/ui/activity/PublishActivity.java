/*
 * Collects the fields of a new event, together with images chosen through PublishActivityHelper,
 * checks them, and publishes the event through ActivityEventPresenter. initData binds the views
 * and sets up the image helper on the photo list; onActivityResult passes picker results back to
 * that helper. The submit click checks each field in turn and stops at the first failure with a
 * toast. Only when every check passes does it call publish. That method locks the button while the
 * request runs and closes the screen on success.
 */
package com.torleren.dream_stage.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torleren.dream_stage.R;
import com.torleren.dream_stage.presenter.ActivityEventPresenter;
import com.brivodor.img_video_picker.PublishActivityHelper;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.utils.common.MyToast;
import com.caltavik.basic.utils.common.RegularUtils;
import com.caltavik.basic.view.text_watcher.DecimalTextWatcher;

import io.reactivex.Observable;

public class PublishActivity extends BaseActivity {

    /**
     * 公司名称
     */
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;

    /**
     * 活动标题
     */
    @BindView(R.id.et_title)
    EditText mEtTitle;

    /**
     * 活动地点
     */
    @BindView(R.id.et_address)
    EditText mEtAddress;

    /**
     * 图片列表
     */
    @BindView(R.id.rv_content_photo)
    RecyclerView mRvContentPhoto;


    /**
     * 文字描述
     */
    @BindView(R.id.et_content_text)
    EditText mEtContentText;

    /**
     * 人数
     */
    @BindView(R.id.et_num)
    EditText mEtNum;

    /**
     * 报酬
     */
    @BindView(R.id.et_reward)
    EditText mEtReward;

    /**
     * 电话
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * 提交
     */
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 图片选择
     */
    private PublishActivityHelper mPublishActivityHelper;

    @Override
    public int setLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // Only the reward field gets a DecimalTextWatcher, set up with the argument 2.
        mEtReward.addTextChangedListener(new DecimalTextWatcher(2));
        //图片选择器。
        mPublishActivityHelper = new PublishActivityHelper();
        // The helper owns the photo RecyclerView and the selected list that publish later reads
        // through getSelectList.
        mPublishActivityHelper.init(mRvContentPhoto, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the picker's results arrive at this activity, not at the
        // helper.
        mPublishActivityHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run from top to bottom and stop at the first bad field, so only one toast shows per
     * tap.
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        //公司名称
        String companyName = mEtCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            MyToast.show("请输入公司名称");
            return;
        }
        //活动标题
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            MyToast.show("请输入活动标题");
            return;
        }
        //活动地点
        String address = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            MyToast.show("请输入活动地点");
            return;
        }
        //文字描述
        String contentText = mEtContentText.getText().toString().trim();
        // The count is not trimmed before parsing, so input with spaces around it fails parseInt
        // and gets the "correct count" toast.
        String numString = mEtNum.getText().toString();
        if (TextUtils.isEmpty(numString)) {
            MyToast.show("请输入需要的人数");
            return;
        }
        int num;
        try {
            num = Integer.parseInt(numString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MyToast.show("请输入正确的人数");
            return;
        }
        //人员报酬
        String rewardString = mEtReward.getText().toString().trim();
        if (TextUtils.isEmpty(rewardString)) {
            MyToast.show("请输入人员报酬");
            return;
        }
        double reward;
        try {
            // A failed parse here shows the toast without printing the stack trace, unlike the
            // count check above.
            reward = Double.parseDouble(rewardString);
        } catch (NumberFormatException e) {
            MyToast.show("请输入正确的人员报酬");
            return;
        }
        //电话
        String phone = mEtPhone.getText().toString().trim();
        // Unlike the profile screen, an empty phone fails this check, so a phone number is
        // required to publish.
        if (!RegularUtils.isMobileNO(phone)) {
            MyToast.show("请输入正确的联系电话");
            return;
        }

        publish(companyName, title, address, contentText, num, reward, phone);
    }

    /**
     * 发布
     */
    private void publish(String companyName, String title, String address, String contentText, int num, double reward, String phone) {
        // Disabled so repeated taps cannot publish twice while the request runs. It is re-enabled
        // when the request completes or fails.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setText("发布中");
        // Image selections are read at publish time, so the current list in the helper is sent.
        Observable observable = ActivityEventPresenter.publish(companyName, title, address, mPublishActivityHelper.getSelectList(),
                contentText, num, reward, phone);
        observable.subscribe(new ObserverOnComplete() {
            @Override
            public void onComplete() {
                MyToast.show("成功");
                mBtnSubmit.setText("发布");
                mBtnSubmit.setEnabled(true);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so the base observer's error handling still happens
                // before the button is restored.
                super.onError(e);
                mBtnSubmit.setText("发布");
                mBtnSubmit.setEnabled(true);
            }
        });
    }

}
