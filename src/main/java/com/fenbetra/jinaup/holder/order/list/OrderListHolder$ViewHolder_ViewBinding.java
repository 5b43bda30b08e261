/*
 * Connects the twelve views of an order-list row to OrderListHolder.ViewHolder and later lets go
 * of them. The constructor finds each view by id inside the row and stores it in the matching
 * field. unbind clears every one of those fields. Each binding can be unbound only once.
 */
package com.fenbetra.jinaup.holder.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderListHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, which is how a repeat unbind is
   * caught.
   */
  private OrderListHolder.ViewHolder target;

  /**
   * findRequiredViewAsType throws if source has no view with the id or the view is not the
   * requested type. So the row layout must hold all twelve ids with these widget types, or
   * building the holder fails.
   */
  @UiThread
  public OrderListHolder$ViewHolder_ViewBinding(OrderListHolder.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.recyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'recyclerProduct'", RecyclerView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linearPay'", LinearLayout.class);
    target.meterTimeLimit = Utils.findRequiredViewAsType(source, R.id.meter_time_limit, "field 'meterTimeLimit'", Chronometer.class);
    target.textExpress = Utils.findRequiredViewAsType(source, R.id.text_express, "field 'textExpress'", TextView.class);
    target.textReceive = Utils.findRequiredViewAsType(source, R.id.text_receive, "field 'textReceive'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
  }

  /**
   * Takes the target and clears the reference before nulling the fields, so the holder stops
   * pointing at the row's views. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textStatus = null;
    target.recyclerProduct = null;
    target.textCount = null;
    target.textMoneyTotal = null;
    target.textCancel = null;
    target.linearPay = null;
    target.meterTimeLimit = null;
    target.textExpress = null;
    target.textReceive = null;
    target.textComment = null;
    target.linearBottom = null;
  }
}
