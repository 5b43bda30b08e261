package com.fenbetra.jinaup.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenbetra.jinaup.App;
import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.entity.UserInfo;
import com.fenbetra.jinaup.entity.WXLoginInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.home.InviteActivity;
import com.fenbetra.jinaup.view.setting.LoginBindPhoneActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录回调：用授权code登录，保存用户后按Splash的顺序跳转
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.iwxapi != null) {
            App.iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (App.iwxapi != null) {
            App.iwxapi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }

    private void login(String code) {
        HttpHelper.getInstance().create(ApiService.class)
                .login(code, SpUtil.getString("imei"))
                .map(new BaseFunc<WXLoginInfo>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<WXLoginInfo>() {
                    @Override
                    public void onSuccess(WXLoginInfo loginInfo) {
                        LocalUserInfo.setTrackId(loginInfo.trackId);
                        LocalUserInfo.updateUserInfo(loginInfo.userInfo);
                        UserInfo user = loginInfo.userInfo;
                        Intent intent;
                        if (user.phoneNumber == null) {
                            intent = new Intent(WXEntryActivity.this, LoginBindPhoneActivity.class);
                            intent.putExtra("wxOauthJson", new Gson().toJson(loginInfo.wxOauthJson));
                        } else if (user.parentId == null || user.parentId <= 0) {
                            intent = new Intent(WXEntryActivity.this, InviteActivity.class);
                        } else {
                            intent = new Intent(WXEntryActivity.this, MainActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showToast(WXEntryActivity.this, errorMsg);
                        finish();
                    }
                });
    }
}
