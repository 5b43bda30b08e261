/*
 * Fragment base that binds a ViewModel, subscribes to it, and turns the load-state strings
 * received by observer into an overlay on one content area. The overlay is a plain TextView,
 * created on first need and inserted beside the content view in the same parent with a copy of its
 * layout params, so it takes the content's place while the content is hidden. Loading shows a
 * label that cannot be clicked. Error and no-network states can be clicked and call
 * onStateRefresh. The success state hides the overlay and shows the content again.
 */
package com.fenbetra.jinaup.base;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.jinaup.config.Constants;

/**
 * 带ViewModel的Fragment：先绑定ViewModel、订阅数据，再初始化视图；
 * 按加载状态在内容区域上显示加载中、失败重试、无网络
 */
public abstract class AbsLifecycleFragment extends BaseFragment {

    /**
     * 订阅ViewModel的loadState
     */
    protected Observer<String> observer = state -> {
        // Any state string other than these four leaves the views as they are.
        if (Constants.NET_WORK_STATE.equals(state)) {
            showState("网络不可用，点击刷新", true);
        } else if (Constants.ERROR_STATE.equals(state)) {
            showState("加载失败，点击刷新", true);
        } else if (Constants.LOADING_STATE.equals(state)) {
            showLoading();
        } else if (Constants.SUCCESS_STATE.equals(state)) {
            showContent();
        }
    };

    /**
     * The view named by getContentResId, looked up lazily; this field and stateView are both
     * cleared in onDestroyView, so a recreated view gets a fresh overlay.
     */
    private View contentView;

    private TextView stateView;

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViewModel();
        liveDataObserve();
    }

    protected abstract void bindViewModel();

    protected void liveDataObserve() {
    }

    /**
     * 显示状态的内容区域id，0表示不显示状态
     */
    protected int getContentResId() {
        return 0;
    }

    protected void showLoading() {
        showState("加载中...", false);
    }

    /**
     * 点击失败或无网络状态时调用，子类随后重新加载
     */
    protected void onStateRefresh() {
        showLoading();
    }

    protected void getRemoteData() {
    }

    /**
     * Does nothing when the overlay was never created, so success without an earlier state keeps
     * the layout as inflated.
     */
    private void showContent() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void showState(String text, boolean retry) {
        if (!prepareStateView()) {
            return;
        }
        stateView.setText(text);
        // Passing null drops an earlier retry listener; setClickable is set explicitly afterwards
        // because setting a listener makes the view clickable.
        stateView.setOnClickListener(retry ? v -> onStateRefresh() : null);
        stateView.setClickable(retry);
        contentView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    /**
     * 状态视图放在内容区域的父布局里，位置和布局参数与内容区域相同
     */
    private boolean prepareStateView() {
        if (stateView != null) {
            return true;
        }
        // rootView is null before onCreateView and after onDestroyView, and a zero id opts out, so
        // in those cases every state is silently ignored.
        if (rootView == null || getContentResId() == 0) {
            return false;
        }
        contentView = rootView.findViewById(getContentResId());
        if (contentView == null || !(contentView.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        stateView = new TextView(contentView.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(Color.GRAY);
        stateView.setBackgroundColor(Color.WHITE);
        stateView.setVisibility(View.GONE);
        // Inserted directly after the content view, so it sits in the same place in a LinearLayout
        // and draws above the content in a FrameLayout or RelativeLayout.
        parent.addView(stateView, parent.indexOfChild(contentView) + 1, copyParams(contentView.getLayoutParams()));
        return true;
    }

    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams params) {
        // Copies the most specific params type, so the parent keeps weights, rules or gravity;
        // with no params at all, the overlay fills the parent.
        if (params instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) params);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params);
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params);
        } else if (params != null) {
            return new ViewGroup.LayoutParams(params);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        stateView = null;
    }
}
