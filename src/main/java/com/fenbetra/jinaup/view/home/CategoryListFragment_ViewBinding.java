/*
 * Binds CategoryListFragment's refresh layout, sort tab bar and recycler view to its fields, with
 * no click listeners. Each lookup throws if its id is missing from the layout. unbind nulls the
 * three fields and throws if it is called a second time, since it clears target on the first call.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.SortProductTabLayout;
import com.trecyclerview.SwipeRecyclerView;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSortProductTabLayout = Utils.findRequiredViewAsType(source, R.id.product_tab_layout, "field 'mSortProductTabLayout'", SortProductTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mSortProductTabLayout = null;
    target.mRecyclerView = null;
  }
}
