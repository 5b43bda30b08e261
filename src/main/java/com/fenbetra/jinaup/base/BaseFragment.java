/*
 * Fragment base that inflates getLayoutResId, binds views, calls initView, and calls lazyLoad at
 * most once per view lifetime. tryLazyLoad is checked from setUserVisibleHint, onHiddenChanged and
 * onResume, so it fires on whichever of these paths (pager swipe, show or hide, resume) makes the
 * fragment visible last. Destroying the view resets the flags, so a recreated view loads again.
 */
package com.fenbetra.jinaup.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Fragment：加载布局并绑定视图，交给子类初始化；页面第一次可见时懒加载
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    /**
     * 本次创建的布局，initView时getView()还拿不到
     */
    protected View rootView;

    private Unbinder unbinder;

    /**
     * 视图已创建
     */
    private boolean isViewCreated;

    /**
     * 本次视图已懒加载过
     */
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // activity stays null when attached to a context that is not an Activity.
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        rootView = view;
        initView(savedInstanceState);
        // Set only after initView returns, so a visibility callback during initView cannot trigger
        // lazyLoad early.
        isViewCreated = true;
        return view;
    }

    public abstract int getLayoutResId();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * 视图创建后第一次对用户可见时调用一次
     */
    protected void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // All five conditions must hold; for example, a ViewPager page that is resumed but off
        // screen has a false visible hint and waits until it is swiped to.
        if (isViewCreated && !isLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后重新懒加载
        isViewCreated = false;
        isLoaded = false;
        rootView = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
