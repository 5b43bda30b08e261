/*
 * Assigns ProductListFragment's three bound views from the given root and nulls them again in
 * unbind, which may run only once per binding.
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

public class ProductListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws IllegalStateException.
   */
  private ProductListFragment target;

  @UiThread
  public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
    this.target = target;

    // Each view is required, so a layout lacking one of these ids, or holding a different view
    // class, fails here instead of leaving a null field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSortProductTabLayout = Utils.findRequiredViewAsType(source, R.id.product_tab_layout, "field 'mSortProductTabLayout'", SortProductTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mSortProductTabLayout = null;
    target.mRecyclerView = null;
  }
}
