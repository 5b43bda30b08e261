/*
 * Binds a phone during first login. It reuses BindPhoneActivity's form and checks, but sends the
 * bind with the "wxOauthJson" extra and watches a separate login-bind result. That result updates
 * the stored user and moves on to the invite screen or the main screen.
 */
package com.fenbetra.jinaup.view.setting;

import android.content.Intent;
import android.text.TextUtils;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.LoginBindInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.home.InviteActivity;

/**
 * 首次登录绑定手机号；微信登录时带着wxOauthJson进来
 */
public class LoginBindPhoneActivity extends BindPhoneActivity {

    @Override
    protected void liveDataObserve() {
        // The parent's observers stay active, so the plain bind reply is handled as well.
        super.liveDataObserve();
        userBindPhoneViewModel.onLoginBindPhoneLiveData().observe(this, baseEntity -> {
            if (baseEntity.res_code == 1) {
                toNextPage(baseEntity.result);
            } else {
                ToastUtil.showToast(this, baseEntity.message);
            }
        });
    }

    @Override
    protected void bindPhone(String phone, String code) {
        userBindPhoneViewModel.userLoginBindPhone(phone, code, getIntent().getStringExtra("wxOauthJson"));
    }

    /**
     * 绑定成功：没有推荐人去邀请页，否则进入主页
     */
    private void toNextPage(LoginBindInfo bindInfo) {
        // An empty trackId keeps the one already stored.
        if (!TextUtils.isEmpty(bindInfo.trackId)) {
            LocalUserInfo.setTrackId(bindInfo.trackId);
        }
        UserInfo user = LocalUserInfo.getUserInfo();
        user.phoneNumber = bindInfo.phoneNumber;
        LocalUserInfo.updateUserInfo(user);
        // A null parentId is treated the same as zero or a negative value.
        if (user.parentId == null || user.parentId <= 0) {
            startActivity(new Intent(this, InviteActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
