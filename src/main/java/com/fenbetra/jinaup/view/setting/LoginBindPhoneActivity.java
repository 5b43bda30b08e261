package com.fenbetra.jinaup.view.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.LoginBindInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.home.InviteActivity;
import com.fenbetra.jinaup.viewmodel.UserBindPhoneViewModel;

/**
 * 首次登录绑定手机号；微信登录时带着wxOauthJson进来
 */
public class LoginBindPhoneActivity extends AbsLifecycleActivity {

    private UserBindPhoneViewModel userBindPhoneViewModel;
    private EditText etPhone;
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void bindViewModel() {
        userBindPhoneViewModel = ViewModelProviders.of(this).get(UserBindPhoneViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        userBindPhoneViewModel.onSendCodeLiveData().observe(this, baseEntity ->
                ToastUtil.showToast(this, baseEntity.message));
        userBindPhoneViewModel.onLoginBindPhoneLiveData().observe(this, baseEntity -> {
            if (baseEntity.res_code == 1) {
                toNextPage(baseEntity.result);
            } else {
                ToastUtil.showToast(this, baseEntity.message);
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        ((TextView) findViewById(R.id.bar_tv_title)).setText("绑定手机号");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "请输入手机号");
                return;
            }
            userBindPhoneViewModel.sendCode(phone);
        });
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            String phone = etPhone.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "请输入手机号");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "请输入验证码");
            } else {
                userBindPhoneViewModel.userLoginBindPhone(phone, code, getIntent().getStringExtra("wxOauthJson"));
            }
        });
    }

    /**
     * 绑定成功：没有推荐人去邀请页，否则进入主页
     */
    private void toNextPage(LoginBindInfo bindInfo) {
        if (!TextUtils.isEmpty(bindInfo.trackId)) {
            LocalUserInfo.setTrackId(bindInfo.trackId);
        }
        UserInfo user = LocalUserInfo.getUserInfo();
        user.phoneNumber = bindInfo.phoneNumber;
        LocalUserInfo.updateUserInfo(user);
        if (user.parentId == null || user.parentId <= 0) {
            startActivity(new Intent(this, InviteActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
