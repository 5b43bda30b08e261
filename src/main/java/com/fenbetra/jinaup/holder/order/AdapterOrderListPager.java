/*
 * Pages order-list fragments in a ViewPager, pairing each fragment with the title at the same
 * index. Both lists are copied at construction, so later changes to the caller's lists do not
 * affect the pager.
 */
package com.fenbetra.jinaup.holder.order;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbetra.jinaup.view.order.list.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页管理
 */
public class AdapterOrderListPager extends FragmentStatePagerAdapter {

    private List<String> titleList = new ArrayList<>();
    private List<OrderListFragment> fragmentList = new ArrayList<>();

    public AdapterOrderListPager(FragmentManager fm,List<String> titleList,List<OrderListFragment> fragmentList) {
        super(fm);
        this.titleList.addAll(titleList);
        this.fragmentList.addAll(fragmentList);
    }

    @Override
    public OrderListFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList needs at least as many entries as fragmentList, because the page count comes
        // from fragmentList.
        return titleList.get(position);
    }

    /**
     * The empty body skips the base class's restoring of saved fragment state, so pages always
     * come from fragmentList.
     */
    @Override
    public void restoreState(Parcelable state,ClassLoader loader) {
    }

    @Override
    public int getCount() { return fragmentList.size(); }
}
