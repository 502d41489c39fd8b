/*
 * Lets a user sign in with a phone number and an SMS verification code, or go straight to the
 * publish screen. Requesting a code and logging in each validate the input locally first, then
 * subscribe to observables from LoginPresenter. A successful login wraps the returned AVUser in
 * User and opens the main screen for that user's role.
 */
package com.torleren.dream_stage.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.presenter.LoginPresenter;
import com.torleren.dream_stage.ui_leader.activity.MainLeaderActivity;
import com.torleren.dream_stage.ui_model.activity.MainModelActivity;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.common.MyToast;
import com.caltavik.basic.utils.common.RegularUtils;

import io.reactivex.Observable;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {

        ButterKnife.bind(this);

    }

    @OnClick({R.id.btn_login, R.id.btn_publish, R.id.btn_request_code, R.id.tv_wechat, R.id.tv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_request_code:
                requestCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    /**
     * The phone is trimmed and must pass RegularUtils.isMobileNO before any request is made.
     * Otherwise only a toast is shown.
     */
    private void requestCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (!RegularUtils.isMobileNO(phone)) {
            MyToast.show("请输入正确的手机号");
        } else {
            Observable observable = LoginPresenter.requestCode(phone);
            observable.subscribe(new ObserverOnComplete() {
                @Override
                public void onComplete() {
                    MyToast.show("发送验证码成功");
                }
            });
        }

    }


    private void login() {

        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();


        // The checks run in order, so an invalid phone is reported even when the code is also
        // empty. The code is only checked for being non-empty.
        if (!RegularUtils.isMobileNO(phone)) {
            MyToast.show("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.show("请输入收到的验证码");
        } else {

            Observable<AVUser> observable = LoginPresenter.login(phone, code);
            observable.subscribe(new ObserverOnNext<AVUser>() {
                @Override
                public void onNext(AVUser avUser) {

                    //跳转到对应的界面
                    User user = new User(avUser);
                    String userStatus = user.getStatus();

                    // Only "领队" opens the leader screen. "模特", null, or any other status opens the
                    // model screen.
                    if ("模特".equals(userStatus)) {
                        //跳转到模特的界面
                        startActivity(new Intent(LoginActivity.this, MainModelActivity.class));
                    } else if ("领队".equals(userStatus)) {
                        //跳转到领队的界面
                        startActivity(new Intent(LoginActivity.this, MainLeaderActivity.class));
                    } else {
                        //默认跳转到模特的界面
                        startActivity(new Intent(LoginActivity.this, MainModelActivity.class));

                    }


                }
            });

        }

    }

    /**
     * Opens PublishActivity without requiring a login first.
     */
    private void publish() {
        startActivity(new Intent(this, PublishActivity.class));
    }
}
