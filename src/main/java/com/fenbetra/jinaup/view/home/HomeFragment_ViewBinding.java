/*
 * Connects HomeFragment to its inflated layout. The constructor looks up the pager and tab views
 * by id, failing if either is missing or of the wrong type, and wires the search area to
 * onViewClick through a debouncing click listener. unbind reverses this by clearing the fragment's
 * view fields and the click listener. It may be called only once; a second call throws
 * IllegalStateException.
 */
package com.fenbetra.jinaup.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;
  /**
   * Kept so unbind can detach the click listener.
   */
  private View searchLayoutView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mNestedViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mNestedViewPager'", NestedViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedViewPager = null;
    target.mSlidingTabLayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
