/*
 * Shows the signed-in user's profile in editable fields, lets the user change the avatar, sex and
 * birthday through dialogs, and saves the edits. initData binds the views and then fills them from
 * the current user; the click handler sends each tappable view to its picker or to submit. The
 * pickers write into the views or into the two private fields, mBirthDay and mHeadPath. submit
 * reads those same views and fields back into a new model and hands it, with the local avatar
 * path, to UserPresenter.save.
 */
package com.torleren.dream_stage.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torleren.dream_stage.R;
import com.torleren.dream_stage.model.leancloud_object.User;
import com.torleren.dream_stage.presenter.UserPresenter;
import com.torleren.dream_stage.ui.dialog.SelectHeadDialog;
import com.torleren.dream_stage.ui.dialog.SelectSexDialog;
import com.caltavik.basic.base.BaseActivity;
import com.caltavik.basic.fragment.help.PickPhotoFragment;
import com.caltavik.basic.persenter.ObserverOnComplete;
import com.caltavik.basic.persenter.ObserverOnNext;
import com.caltavik.basic.utils.GlideUtils;
import com.caltavik.basic.utils.common.MyToast;
import com.caltavik.basic.utils.common.RegularUtils;
import com.caltavik.basic.utils.common.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class PersonInfoActivity extends BaseActivity {
    /**
     * 头像
     */
    @BindView(R.id.iv_head)
    ImageView mIvHead;

    /**
     * 昵称
     */
    @BindView(R.id.et_nickname)
    EditText mEtNickname;

    /**
     * 性别
     */
    @BindView(R.id.tv_sex_content)
    TextView mTvSexContent;

    /**
     * 民族
     */
    @BindView(R.id.et_nation)
    EditText mEtNation;

    /**
     * 生日
     */
    @BindView(R.id.tv_birthday_content)
    TextView mTvBirthdayContent;

    /**
     * 身高
     */
    @BindView(R.id.et_height)
    EditText mEtHeight;

    /**
     * 体重
     */
    @BindView(R.id.et_weight)
    EditText mEtWeight;

    /**
     * 三围
     */
    @BindView(R.id.et_bwh)
    EditText mEtBwh;

    /**
     * 鞋码
     */
    @BindView(R.id.et_shoe_size)
    EditText mEtShoeSize;

    /**
     * 电话
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * 工作经历
     */
    @BindView(R.id.et_experience)
    EditText mEtExperience;

    /**
     * 生日
     */
    private Date mBirthDay;

    /**
     * 头像的地址。本地
     */
    private String mHeadPath;

    @Override
    public int setLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData() {
        // Binding must come first, because initPersonInfo writes into the bound fields.
        ButterKnife.bind(this);
        initPersonInfo();
    }

    /**
     * 初始化个人信息
     */
    private void initPersonInfo() {
        // The model wraps the current user so each profile field can be read through one getter;
        // the avatar URL is read from the user itself.
        UserPresenter.Model model = new UserPresenter.Model(User.getCurrentUser());
        //昵称
        mEtNickname.setText(model.getNickName());

        String headImg = User.getCurrentUser().getHeadImg();
        // The default head image is shown as the placeholder while the stored avatar loads.
        Glide.with(this)
                .load(headImg)
                .apply(GlideUtils.placeHolder(null,R.mipmap.head_default))
                .into(mIvHead);
        //民族
        mEtNation.setText(model.getNation());
        //性别
        String sex = model.getSex();
        // An empty sex leaves the label as it is in the layout, so submit has to filter out that
        // default text.
        if (!TextUtils.isEmpty(sex)){
            mTvSexContent.setText(sex);
        }
        //生日
        mBirthDay = model.getBirthDay();
        if (mBirthDay  != null ){
            mTvBirthdayContent.setText(TimeUtils.dateFormat(mBirthDay, "yyyy-MM-dd"));
        }
        //身高
        int height = model.getHeight();
        // Non-positive numbers are treated as unset: a stored height of 0 leaves the field empty
        // instead of showing "0". Weight and shoe size follow the same rule.
        if (height > 0){
            mEtHeight.setText(height + "");
        }
        //体重
        int weight = model.getWeight();
        if (weight >0 ){
            mEtWeight.setText(weight + "");
        }
        //三围
        mEtBwh.setText(model.getBwh());
        //鞋码
        int shoeSize = model.getShoeSize();
        if (shoeSize > 0){
            mEtShoeSize.setText(shoeSize + "");
        }
        //电话
        mEtPhone.setText(model.getPhone());
        //工作经历
        mEtExperience.setText(model.getExperience());
    }

    /**
     * One handler serves all four tappable views and branches on the clicked view id.
     */
    @OnClick({R.id.btn_submit, R.id.iv_head, R.id.tv_birthday_content, R.id.tv_sex_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_head:
                //选择头像dialog
                selectHead();
                break;
            case R.id.tv_birthday_content:
                // The picker always opens on today's date, not on the stored birthday.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker reports months from 0, as Calendar does, so month is set
                        // unchanged: picking 8 March 1995 gives month 2. The time of day stays at
                        // the moment the date was picked.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR,year);
                        calendar1.set(Calendar.MONTH,month);
                        calendar1.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        mBirthDay = calendar1.getTime();
                        mTvBirthdayContent.setText(TimeUtils.dateFormat(mBirthDay, "yyyy-MM-dd"));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.tv_sex_content:
                //选择性别
                selectSex();
                break;
            default:
                break;
        }
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        // The label's current text goes to the dialog under the key "sex". The chosen value comes
        // back only through the listener, which writes it into the label.
        SelectSexDialog selectSexDialog = new SelectSexDialog();
        selectSexDialog.show(getSupportFragmentManager(),null);
        String sex = mTvSexContent.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("sex",sex );
        selectSexDialog.setArguments(bundle);

        selectSexDialog.setListener(new SelectSexDialog.Listener() {
            @Override
            public void select(String sex) {
                mTvSexContent.setText(sex);
            }
        });

    }

    /**
     * 选择头像
     *  也可以来获取本地图片
     */
    private void selectHead() {
        // Album and camera both lead to the same handling. The photo is shown circle-cropped, and
        // its local path is kept in mHeadPath for submit. If no photo is picked, mHeadPath stays
        // null.
        SelectHeadDialog headSelectDialog = new SelectHeadDialog();
        headSelectDialog.setListener(new SelectHeadDialog.Listener() {
            @Override
            public void pickPhoto() {
                //相册选择
                PickPhotoFragment.getInstance(getSupportFragmentManager()).pickPhotoFromAlbum().subscribe(new ObserverOnNext<String>() {
                    @Override
                    public void onNext(String path) {
                        Glide.with(PersonInfoActivity.this).load(path).apply(GlideUtils.circleCrop()).into(mIvHead);
                        mHeadPath = path;
                    }
                });
            }

            @Override
            public void takePhoto() {
                //拍照
                PickPhotoFragment.getInstance(getSupportFragmentManager()).pickPhotoFromCamera().subscribe(new ObserverOnNext<String>() {
                    @Override
                    public void onNext(String path) {
                        Glide.with(PersonInfoActivity.this).load(path).apply(GlideUtils.circleCrop()).into(mIvHead);
                        mHeadPath = path;
                    }
                });
            }
        });
        headSelectDialog.show(getSupportFragmentManager(),null);
    }

    /**
     * 提交修改
     */
    private void submit() {
        //创建对应的实体类
        UserPresenter.Model model = new UserPresenter.Model();

        String bwh = mEtBwh.getText().toString().trim();
        // Any exception from setBwh counts as a bad format. A toast is shown and nothing is saved;
        // leaving the field empty skips the check.
        if (!TextUtils.isEmpty(bwh)){
            try {
                model.setBwh(bwh);
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.show("请输入符合格式的三围，或者不填");
                return;
            }
        }

        String nicknaeme = mEtNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(nicknaeme)){
            model.setNickName(nicknaeme);
        }
        String sex = mTvSexContent.getText().toString().trim();
        if (!TextUtils.isEmpty(sex)){
            // The label still showing the text "请设置性别" means no sex was chosen, so that text is
            // never saved as a sex.
            if (!"请设置性别".equals(sex)){
                model.setSex(sex);
            }
        }
        String nation = mEtNation.getText().toString().trim();
        if (!TextUtils.isEmpty(nation)){
            model.setNation(nation);
        }
        // Set without a check, so a user with no stored or picked birthday passes null.
        model.setBirthDay(mBirthDay);

        // Height, weight and shoe size are passed to the model as trimmed strings.
        String height = mEtHeight.getText().toString().trim();//这里必须是一个整数
        if (!TextUtils.isEmpty(height)){
            model.setHeight(height);
        }

        String weight = mEtWeight.getText().toString().trim();// 整数
        if (!TextUtils.isEmpty(weight)){
            model.setWeight(weight);
        }

        String shoeSize = mEtShoeSize.getText().toString().trim();//这里必须是一个整数
        if (!TextUtils.isEmpty(shoeSize)){
            model.setShowSize(shoeSize);
        }
        // The phone is not trimmed. A number accepted by isMobileNO is saved and an empty one is
        // skipped; anything else aborts the whole submit with a toast.
        String phone = mEtPhone.getText().toString();
        if (RegularUtils.isMobileNO(phone)){
            model.setPhone(phone);
        } else if (!TextUtils.isEmpty(phone)){
            MyToast.show("请填写正确的手机号，或不输入");
            return;
        }
        String experience = mEtExperience.getText().toString().trim();
        if (!TextUtils.isEmpty(experience)){
            model.setExperience(experience);
        }

        // The screen closes only when the save completes. No error callback is overridden here.
        UserPresenter.save(model, mHeadPath).subscribe(new ObserverOnComplete() {
            @Override
            public void onComplete() {
                MyToast.show("保存成功");
                finish();
            }
        });
    }
}
