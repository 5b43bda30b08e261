/*
 * Finds the fragment's refresh layout and recycler view in the given root view, assigns them to
 * its fields, and nulls them in unbind. Each lookup throws if the id is missing or the view has
 * another type.
 */
package com.fenbetra.jinaup.view.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
    target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Only one unbind is allowed, and a repeat call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to its destroyed views.
    target.refreshMain = null;
    target.recyclerMain = null;
  }
}
