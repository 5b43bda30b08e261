/*
 * Collects a phone number and a verification code, asks UserBindPhoneViewModel to send the code or
 * bind the phone, and reacts to each reply. A successful bind (res_code 1) posts
 * UpdateUserInfoEvent, returns RESULT_OK and closes the screen, while any other reply toasts its
 * message. The view model field and bindPhone are protected so a subclass can observe more results
 * and swap the bind request.
 */
package com.fenbetra.jinaup.view.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.event.UpdateUserInfoEvent;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.UserBindPhoneViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定/更换手机号
 */
public class BindPhoneActivity extends AbsLifecycleActivity {

    protected UserBindPhoneViewModel userBindPhoneViewModel;
    private EditText etPhone;
    private EditText etCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void bindViewModel() {
        userBindPhoneViewModel = ViewModelProviders.of(this).get(UserBindPhoneViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        // Every send-code reply is shown as a toast, whether it succeeded or not.
        userBindPhoneViewModel.onSendCodeLiveData().observe(this, entity -> ToastUtil.showToast(this, entity.message));
        userBindPhoneViewModel.onBindPhoneLiveData().observe(this, entity -> {
            // Only res_code 1 counts as bound. The event is posted before finishing so that
            // subscribers learn of the change.
            if (entity.res_code == 1) {
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(this, entity.message);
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
            // Input is trimmed, so a number made only of spaces counts as empty. Emptiness is the
            // only check before sending.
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
            // The phone is checked before the code, so only the first missing field is reported.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(this, "请输入手机号");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "请输入验证码");
            } else {
                bindPhone(phone, code);
            }
        });
    }

    /**
     * Hook that subclasses override to send a different bind request with the same checked input.
     */
    protected void bindPhone(String phone, String code) {
        userBindPhoneViewModel.userBindPhone(phone, code);
    }
}
