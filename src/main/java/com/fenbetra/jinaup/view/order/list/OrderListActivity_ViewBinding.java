/*
 * Looks up the activity's four annotated views by id, assigns them to its fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * fails with an exception if the id is missing or the view has another type.
 */
package com.fenbetra.jinaup.view.order.list;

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

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Using the decor view as the root lets ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.slidTitle = Utils.findRequiredViewAsType(source, R.id.slid_title, "field 'slidTitle'", SlidingTabLayout.class);
    target.pagerMain = Utils.findRequiredViewAsType(source, R.id.pager_main, "field 'pagerMain'", NestedViewPager.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // Only the first unbind succeeds; target is null after it, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.slidTitle = null;
    target.pagerMain = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
  }
}
