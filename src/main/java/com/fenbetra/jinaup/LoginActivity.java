/*
 * Shows the login screen with one button that starts the authorization request through WXUtils.
 * When opened with page_tag "logout", it first clears the locally stored user and the HTTP cookie
 * store, so the next login starts from an empty session.
 */
package com.fenbetra.jinaup;

import android.os.Bundle;

import com.fenbetra.jinaup.base.BaseActivity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.wxapi.WXUtils;

/**
 * 登录：微信授权登录，授权结果由WXEntryActivity处理
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //退出登录
        if ("logout".equals(getIntent().getStringExtra("page_tag"))) {
            LocalUserInfo.logout();
            HttpHelper.clearCookieStore();
        }
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> WXUtils.sendWXLogin());
    }
}
