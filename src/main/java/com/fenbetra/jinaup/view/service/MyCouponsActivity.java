/*
 * Hosts three CouponsFragment pages in a view pager with a sliding tab bar. initContentData builds
 * the tab titles and fragments as parallel lists. initViews then hands both lists to a
 * ViewPagerAdapter and links the tab bar to the pager.
 */
package com.fenbetra.jinaup.view.service;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.ViewPagerAdapter;
import com.fenbetra.jinaup.base.AbsLifecycleActivity;
import com.fenbetra.jinaup.base.BaseFragment;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 我的优惠券
 */
public class MyCouponsActivity extends AbsLifecycleActivity {
    @BindView(R.id.bar_iv_back)
    ImageView bar_iv_back;
    @BindView(R.id.bar_tv_title)
    TextView bar_tv_title;
    @BindView(R.id.bar_tv_right)
    TextView bar_tv_right;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    NestedViewPager mNestedViewPager;
    /**
     * Tab titles: entry i labels mFragments entry i, so both lists must keep the same length and
     * order.
     */
    protected List<String> mTitles;
    protected List<BaseFragment> mFragments;

    @Override
    protected void bindViewModel() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tablayout_viewpager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initContentData();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mNestedViewPager.setAdapter(viewPagerAdapter);
        // The limit equals the page count, 3 here, so no page is farther than the limit from the
        // current one.
        mNestedViewPager.setOffscreenPageLimit(mTitles.size());
        mSlidingTabLayout.setViewPager(mNestedViewPager, mTitles.toArray(new String[mTitles.size()]));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        bar_tv_title.setText("优惠券");
    }

    private void initContentData() {
        mTitles = new ArrayList<>();
        mTitles.add("未使用");
        mTitles.add("已使用");
        mTitles.add("已过期");

        mFragments = new ArrayList<>();
        // States "0", "1" and "2" line up in order with the titles unused, used and expired.
        mFragments.add(CouponsFragment.newInstance("0"));
        mFragments.add(CouponsFragment.newInstance("1"));
        mFragments.add(CouponsFragment.newInstance("2"));
    }
}
