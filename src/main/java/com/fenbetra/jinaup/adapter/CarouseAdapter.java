/*
 * Pages over a fixed list of fragments and hands them to FragmentPagerAdapter by position.
 * restoreState is overridden to do nothing, so saved pager state is never restored.
 */
package com.fenbetra.jinaup.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.fenbetra.jinaup.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CarouseAdapter extends FragmentPagerAdapter {

  private List<BaseFragment> fragments = new ArrayList<>();
  private List<String> mTitles = new ArrayList<>();

  public CarouseAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
    super(fm);
    // The list is copied, so later changes to the caller's list do not change the page count.
    fragments.addAll(fragmentList);
  }

  // 不恢复保存的状态
  @Override
  public  void restoreState(Parcelable arg0, ClassLoader arg1) {
  }

  @Override
  public BaseFragment getItem(int position) {
    // 得到相应位置的Fragment
    Log.d("BaseFragment", ""+position);
    return  fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
