/*
 * Requests the e-sign address from GongMaoViewModel as soon as the views are set up and loads it
 * into the webView. A reply with a res_code other than 1 only shows its message.
 */
package com.fenbetra.jinaup.view.vip;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.fenbetra.jinaup.viewmodel.GongMaoViewModel;

/**
 * 工猫电子签约：取签约地址并打开
 */
public class GongMaoActivity extends AbsLifecycleActivity {

    private GongMaoViewModel gongMaoViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gongmao;
    }

    @Override
    protected void bindViewModel() {
        gongMaoViewModel = ViewModelProviders.of(this).get(GongMaoViewModel.class);
    }

    @Override
    protected void liveDataObserve() {
        super.liveDataObserve();
        gongMaoViewModel.onGongMaoInfoLiveData().observe(this, entity -> {
            // The result is used directly as the URL. On failure the WebView keeps whatever it
            // showed before.
            if (entity.res_code == 1) {
                ((WebView) findViewById(R.id.webView)).loadUrl(entity.result);
            } else {
                ToastUtil.showToast(this, entity.message);
            }
        });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        ((TextView) findViewById(R.id.bar_tv_title)).setText("电子签约");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The address is requested on every creation, including after recreation, so each new
        // activity fetches a fresh one.
        gongMaoViewModel.electricSign();
    }
}
