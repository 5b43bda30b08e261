/*
 * Startup screen that decides where a launch goes. It asks for the phone-state permission, stores
 * a device identifier under "imei" and starts app initialisation when the network is up. It then
 * fetches the user's info and, after a one-second delay, routes to login, phone binding,
 * invitation or the main screen. Control passes along a chain of callbacks: permission result,
 * init LiveData, user-info LiveData, then a Handler post. The subscription and the Handler are
 * kept in fields so onDestroy can cancel them.
 */
package com.fenbetra.jinaup;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;

import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.utils.DeviceUtil;
import com.fenbetra.jinaup.utils.NetworkUtils;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.view.home.InviteActivity;
import com.fenbetra.jinaup.view.setting.LoginBindPhoneActivity;
import com.fenbetra.jinaup.viewmodel.InitAppInfoViewModel;
import com.fenbetra.jinaup.viewmodel.UserInfoViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 首页
 */
public class SplashActivity extends AbsLifecycleActivity {

  /**
   * Created only once user info succeeds. onDestroy clears its pending posts, so jumpPage cannot
   * run after the activity is gone.
   */
  private Handler handler;
  /**
   * Holds the permission subscription so onDestroy can dispose it if the activity ends before the
   * result arrives.
   */
  private Disposable disposable;
  private InitAppInfoViewModel initAppInfoViewModel;
  private UserInfoViewModel userInfoViewModel;

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    StatusBarUtils.setStatusColor(this, true, true, R.color.white);
    requestPermission();
  }

  private void jumpIntent() {
    handler = new Handler();
    // The one-second delay keeps the splash visible before routing. jumpPage reads LocalUserInfo
    // only when the post fires, not when it is scheduled.
    handler.postDelayed(() -> jumpPage(), 1000);
  }

  /**
   * 申请权限
   */
  public void requestPermission() {
    disposable = new RxPermissions(this)
        .request(Manifest.permission.READ_PHONE_STATE)//多个权限都可以申请，不过建议将每个权限分开申请，返回的事件是所有权限通过后才返回true。
        .subscribe(aBoolean -> {
          // When permission is denied, a toast explains why and a generated UUID takes the place
          // of the IMEI, so the "imei" key is written on both paths.
          if (!aBoolean) {
            ToastUtil.showToast(this, getResources().getString(R.string.phone_state), 1);
            SpUtil.put("imei", DeviceUtil.getUUID());
          } else {
            SpUtil.put("imei", DeviceUtil.getDeviceIMEI(this));
          }

          // Without a network nothing further is requested. The activity then stays on the splash
          // screen until the user restarts the app, as the toast asks.
          if (NetworkUtils.isNetworkAvailable(App.getInstance())) {
            // The result comes back through onInitAppInfoLiveData, observed in liveDataObserve,
            // which then requests user info.
            initAppInfoViewModel.initApp();
          } else {
            ToastUtil.showToast(this, "请检查网络环境后重新启动", 1);
          }
        });
  }

  /**
   * Checks run in this order. A missing stored user goes to login, and a user without a phone
   * number goes to binding. A parentId that is null or not positive, for example 0, goes to
   * invitation; any other user goes home. Every target finishes this activity.
   */
  private void jumpPage() {
    if (LocalUserInfo.getUserInfo() == null) {
      toLoginPage();
      return;
    }
    if (LocalUserInfo.getUserInfo().phoneNumber == null) {
      toBindPage();
    } else if (LocalUserInfo.getUserInfo().parentId == null
        || LocalUserInfo.getUserInfo().parentId <= 0) {
      toInvitePage();
    } else {
      toHomePage();
    }
  }

  @Override
  protected void bindViewModel() {
    // Both view models must exist before liveDataObserve registers its observers and before the
    // permission callback calls initApp.
    userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    initAppInfoViewModel = ViewModelProviders.of(this).get(InitAppInfoViewModel.class);
  }

  @Override
  protected void liveDataObserve() {
    super.liveDataObserve();
    userInfoViewModel.onUserInfoData().observe(this, baseEntity -> {
      // res_code 1 means success and starts the delayed routing. Code 5001 drops the stored
      // cookies before sending the user to log in again. Any other code only shows the server
      // message and leaves the splash screen up.
      if (baseEntity.res_code == 1) {
        jumpIntent();
      } else if (baseEntity.res_code == 5001) {
        HttpHelper.clearCookieStore();
        toLoginPage();
      } else {
        ToastUtil.showToast(SplashActivity.this, baseEntity.message);
      }
    });

    initAppInfoViewModel.onInitAppInfoLiveData()
        .observe(SplashActivity.this, baseEntity -> {
          // A successful init chains to the user-info request; the init payload itself is not
          // read.
          userInfoViewModel.getUserInfo();
        });

    initAppInfoViewModel.onInitAppInfoError()
        .observe(this, s -> ToastUtil.showToast(this, s, 1));
  }

  private void toHomePage() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // finish removes the splash screen from the back stack, so Back from the target does not
    // return here. The other three routes do the same.
    finish();
  }

  private void toLoginPage() {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    finish();
  }

  private void toBindPage() {
    Intent intent = new Intent(this, LoginBindPhoneActivity.class);
    startActivity(intent);
    finish();
  }

  private void toInvitePage() {
    Intent intent = new Intent(this, InviteActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onDestroy() {
    // Disposing before super.onDestroy keeps a late permission result from calling into the view
    // models of a destroyed activity.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
    if (handler != null) {
      // Passing null removes every pending callback and message, including the delayed jumpPage.
      handler.removeCallbacksAndMessages(null);
    }
  }
}
