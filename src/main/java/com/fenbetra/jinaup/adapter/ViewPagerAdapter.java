/*
 * Supplies fragments and tab titles to a ViewPager from two lists matched by index. The fragment
 * list decides the page count; the title list is only consulted per position.
 */
package com.fenbetra.jinaup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbetra.jinaup.base.BaseFragment;

import java.util.List;

/**
 * 带标题的Fragment翻页适配器，标题给标签栏显示
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragment> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or a title list shorter than the fragment list, yields a null
        // title instead of an index exception.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
