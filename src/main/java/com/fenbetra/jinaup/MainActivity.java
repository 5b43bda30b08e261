/*
 * Hosts the four main tabs in one container and switches fragments by hiding and showing them
 * rather than replacing them, so each tab's fragment keeps its state once created. The RadioGroup
 * listener maps the checked button to a tag. showFragment then hides the fragment under the
 * current tag and shows the target, adding it the first time. currentTag is the only record of
 * which fragment is on screen. Other screens switch tabs by posting checkMainTabEvent through
 * EventBus.
 */
package com.fenbetra.jinaup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fenbetra.jinaup.base.BaseActivity;
import com.fenbetra.jinaup.config.Constants;
import com.fenbetra.jinaup.event.checkMainTabEvent;
import com.fenbetra.jinaup.view.cart.ShoppingCartFragment;
import com.fenbetra.jinaup.view.home.HomeFragment;
import com.fenbetra.jinaup.view.mine.MineFragment;
import com.fenbetra.jinaup.view.vip.VipFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、会员、购物车、我的四个栏目
 */
public class MainActivity extends BaseActivity {

    private RadioGroup mainTab;
    /**
     * Tag of the visible fragment; it is null before the first tab is checked, which makes
     * showFragment skip the hide step.
     */
    private String currentTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mainTab = findViewById(R.id.rg_main_tab);
        // The listener is set before check(), so the initial check of rb_home goes through it and
        // adds HomeFragment.
        mainTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(getTag(checkedId)));
        mainTab.check(R.id.rb_home);
    }

    /**
     * Any id not listed here, including rb_home, falls back to the home tag.
     */
    private String getTag(int checkedId) {
        switch (checkedId) {
            case R.id.rb_vip:
                return Constants.VIP_TAG;
            case R.id.rb_shopping_cart:
                return Constants.SHOPPING_CART_TAG;
            case R.id.rb_mine:
                return Constants.MINE_TAG;
            default:
                return Constants.HOME_TAG;
        }
    }

    private void showFragment(String tag) {
        // RadioGroup.check() reports the same tab twice
        if (tag.equals(currentTag)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = currentTag == null ? null : manager.findFragmentByTag(currentTag);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            // A fragment is created only the first time its tab is shown, and is found again by
            // its tag afterward.
            transaction.add(R.id.fl_container, createFragment(tag), tag);
        }
        // Commits synchronously, so the next tab switch can find this fragment by tag at once;
        // state loss is allowed if the activity state is already saved.
        transaction.commitNowAllowingStateLoss();
        currentTag = tag;
    }

    private Fragment createFragment(String tag) {
        switch (tag) {
            case Constants.VIP_TAG:
                return VipFragment.newInstance();
            case Constants.SHOPPING_CART_TAG:
                return ShoppingCartFragment.newInstance();
            case Constants.MINE_TAG:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /**
     * 其他页面切换栏目：0 首页，1 购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkMainTabEvent(checkMainTabEvent event) {
        // Any tab value other than 1 selects home; check() goes through the tab listener, so the
        // shown fragment changes as well.
        mainTab.check(event.tab == 1 ? R.id.rb_shopping_cart : R.id.rb_home);
        // After switching the tab, starts an Intent for MainActivity itself.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
