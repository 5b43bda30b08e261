/*
 * Finds the coupon screen's toolbar parts, tab strip and pager by id and stores them in the
 * activity's fields. No view gets a listener. unbind nulls the fields again and may run only once.
 */
package com.fenbetra.jinaup.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.widget.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  /**
   * With no root given, the activity's window decor view is searched, so the content view must
   * already be set.
   */
  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these ids fails here rather than later.
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mNestedViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mNestedViewPager'", NestedViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_iv_back = null;
    target.bar_tv_title = null;
    target.bar_tv_right = null;
    target.mSlidingTabLayout = null;
    target.mNestedViewPager = null;
  }
}
