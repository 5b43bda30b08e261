/*
 * Looks up the fifteen views of the order detail money row by id, casts each to its widget type
 * and stores it in the holder's fields, and clears them all again in unbind. Each lookup throws if
 * its view is absent or of another type, with the description string naming the field, so the
 * layout must keep every id listed here.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailMoneyHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null before clearing the fields so that a repeated
   * call is caught.
   */
  private OrderDetailMoneyHolder.ViewHolder target;

  @UiThread
  public OrderDetailMoneyHolder$ViewHolder_ViewBinding(OrderDetailMoneyHolder.ViewHolder target, View source) {
    this.target = target;

    // Each call passes the field's name for error messages; the order here matches the nulling in
    // unbind.
    target.relativePayType = Utils.findRequiredViewAsType(source, R.id.relative_pay_type, "field 'relativePayType'", RelativeLayout.class);
    target.textMoneyExpress = Utils.findRequiredViewAsType(source, R.id.text_money_express, "field 'textMoneyExpress'", TextView.class);
    target.textMoneyTax = Utils.findRequiredViewAsType(source, R.id.text_money_tax, "field 'textMoneyTax'", TextView.class);
    target.textPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'textPayType'", TextView.class);
    target.textMoneyCoupon = Utils.findRequiredViewAsType(source, R.id.text_money_coupon, "field 'textMoneyCoupon'", TextView.class);
    target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
    target.textMoneyPay = Utils.findRequiredViewAsType(source, R.id.text_money_pay, "field 'textMoneyPay'", TextView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_pay, "field 'linearPay'", LinearLayout.class);
    // The countdown view is a Chronometer, so the holder's start, stop and tick listener act on it
    // directly.
    target.meterTimeLimit = Utils.findRequiredViewAsType(source, R.id.meter_time_limit, "field 'meterTimeLimit'", Chronometer.class);
    target.textChat = Utils.findRequiredViewAsType(source, R.id.text_chat, "field 'textChat'", TextView.class);
    target.textExpress = Utils.findRequiredViewAsType(source, R.id.text_express, "field 'textExpress'", TextView.class);
    target.textReceive = Utils.findRequiredViewAsType(source, R.id.text_receive, "field 'textReceive'", TextView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException instead of clearing
    // twice.
    OrderDetailMoneyHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the holder's time fields and any listeners set on the views
    // are left as they are.
    target.relativePayType = null;
    target.textMoneyExpress = null;
    target.textMoneyTax = null;
    target.textPayType = null;
    target.textMoneyCoupon = null;
    target.textMoneyTotal = null;
    target.textMoneyPay = null;
    target.textCancel = null;
    target.linearPay = null;
    target.meterTimeLimit = null;
    target.textChat = null;
    target.textExpress = null;
    target.textReceive = null;
    target.textComment = null;
    target.linearBottom = null;
  }
}
