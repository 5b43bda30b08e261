/*
 * Settings screen whose click handler opens the login screen in logout mode, the user info,
 * real-name authentication or address list screens, or clears cached data. cleanCache uses RxJava
 * to fetch the Glide instance and do the database and disk work on new threads, then clears
 * Glide's memory cache and shows a toast on the main thread. The Disposable from that chain is
 * kept so onDestroy can stop it if the screen goes away first.
 */
package com.fenbetra.jinaup.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.LoginActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.db.DbUtil;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 */
public class SettingActivity extends AbsLifecycleActivity implements View.OnClickListener {
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_Title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    /**
     * Holds the cache-clearing subscription so onDestroy can dispose it; each tap replaces it with
     * a new one.
     */
    private Disposable subscribe;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_Title.setText("设置");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void bindViewModel() {

    }

    @OnClick({R.id.btn_logout, R.id.rl_userInfo, R.id.rl_authentication, R.id.rl_receivingAddress, R.id.rl_cleanCache})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout://登出
                // Logging out starts LoginActivity with page_tag "logout", and this screen does
                // not finish itself.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.putExtra("page_tag", "logout");
                startActivity(intent);
                break;
            case R.id.rl_userInfo:
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                break;
            case R.id.rl_authentication:
                startActivity(new Intent(SettingActivity.this, RealNameAuthenticationActivity.class));
                break;
            case R.id.rl_receivingAddress:
                startActivity(new Intent(SettingActivity.this, ReceivingAddressActivity.class));
                break;
            case R.id.rl_cleanCache:
                cleanCache();
                break;
            default:
        }
    }

    private void cleanCache() {
        // One Glide instance is emitted and passed down the chain. Deleting all rows from DbUtil's
        // driver helper and clearing Glide's disk cache run on a new thread because Glide requires
        // disk clearing off the main thread. Glide requires clearMemory on the main thread, which
        // is why the chain switches back before it and before the toast.
        subscribe = Observable.create((ObservableOnSubscribe<Glide>) emitter -> emitter.onNext(Glide.get(SettingActivity.this))).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnNext((Glide glide) -> {
                    DbUtil.getDriverHelper().deleteAll();
                    glide.clearDiskCache();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(glide -> {
                            glide.clearMemory();
                            ToastUtil.showToast(SettingActivity.this, "缓存已清理");
                        }
                );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending subscription keeps the final step from clearing memory or showing
        // a toast after the activity is destroyed.
        super.onDestroy();
        if (subscribe != null) {
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
            subscribe = null;
        }
    }
}
