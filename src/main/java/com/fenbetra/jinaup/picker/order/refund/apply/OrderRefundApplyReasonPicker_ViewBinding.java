/*
 * Connects an OrderRefundApplyReasonPicker to its inflated view. The constructor finds the reason
 * list by id and stores it in the picker's recyclerReason field. It then sends clicks on the title
 * and confirm views to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind reverses all of this and may run only once.
 */
package com.fenbetra.jinaup.picker.order.refund.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderRefundApplyReasonPicker_ViewBinding implements Unbinder {
  private OrderRefundApplyReasonPicker target;

  private View relativeTitleView;
  private View textConfirmView;

  @UiThread
  public OrderRefundApplyReasonPicker_ViewBinding(final OrderRefundApplyReasonPicker target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or has the wrong type, and the
    // quoted text names what needed the view.
    target.recyclerReason = Utils.findRequiredViewAsType(source, R.id.recycler_reason, "field 'recyclerReason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relative_title, "method 'onViewClicked'");
    relativeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'onViewClicked'");
    textConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundApplyReasonPicker target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerReason = null;

    // Removing the listeners means the views no longer hold a route back to the picker.
    relativeTitleView.setOnClickListener(null);
    relativeTitleView = null;
    textConfirmView.setOnClickListener(null);
    textConfirmView = null;
  }
}
