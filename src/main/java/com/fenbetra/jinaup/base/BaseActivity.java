/*
 * Fixes the creation order for every screen: inflate the layout from getLayoutId, bind ButterKnife
 * fields, then call initViews, so subclasses can use bound views there. onDestroy releases the
 * binding before the framework teardown.
 */
package com.fenbetra.jinaup.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Activity：加载布局并绑定视图，然后交给子类初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
