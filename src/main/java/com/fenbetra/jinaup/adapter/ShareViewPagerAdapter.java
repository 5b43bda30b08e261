package com.fenbetra.jinaup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbetra.jinaup.base.BaseFragment;

import java.util.List;

/**
 * 邀请分享海报页的ViewPager适配器，每页一个Fragment
 */
public class ShareViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as is, so the page at an index is the fragment at that index.
     */
    private final List<BaseFragment> fragments;

    public ShareViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is not copied, so later changes to it reach the pager only after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has created in the manager, so this is asked
        // only the first time a page is needed.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
