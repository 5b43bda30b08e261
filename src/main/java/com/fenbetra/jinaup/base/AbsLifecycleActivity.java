/*
 * Base for ViewModel-backed screens. BaseActivity calls initViews after binding the layout, and
 * this class fixes what happens there: bind the ViewModel, then observe its data, then wire the
 * title bar's back button. A subclass that overrides initViews without calling super skips all
 * three steps.
 */
package com.fenbetra.jinaup.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.utils.StatusBarUtils;

/**
 * 带ViewModel的Activity：先绑定ViewModel、订阅数据，再初始化标题栏和视图
 */
public abstract class AbsLifecycleActivity extends BaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        bindViewModel();
        liveDataObserve();
        initToolBar();
    }

    protected abstract void bindViewModel();

    protected void liveDataObserve() {
    }

    /**
     * 标题栏返回键关闭页面
     */
    protected void initToolBar() {
        View back = findViewById(R.id.bar_iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initStatusBar() {
        StatusBarUtils.setStatusColor(this, true, true, R.color.white);
    }

    protected void getRemoteData() {
    }
}
