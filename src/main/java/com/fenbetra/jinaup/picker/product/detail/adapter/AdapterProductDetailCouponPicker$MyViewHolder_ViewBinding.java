/*
 * Looks up the eight views of a coupon picker row by id and stores them in the view holder's
 * fields, then nulls them all on unbind. Three of them are text views for money, spend and expiry,
 * and two are layouts that wrap the spend and expiry rows. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterProductDetailCouponPicker$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterProductDetailCouponPicker.MyViewHolder target;

  @UiThread
  public AdapterProductDetailCouponPicker$MyViewHolder_ViewBinding(
      AdapterProductDetailCouponPicker.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view has
    // another type, so a layout change fails here at inflation rather than later at bind time.
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
    target.textMoneyUse = Utils.findRequiredViewAsType(source, R.id.text_money_use, "field 'textMoneyUse'", TextView.class);
    target.linearMoneyUse = Utils.findRequiredViewAsType(source, R.id.linear_money_use, "field 'linearMoneyUse'", LinearLayout.class);
    target.textTake = Utils.findRequiredViewAsType(source, R.id.text_take, "field 'textTake'", TextView.class);
    target.relativeCheck = Utils.findRequiredViewAsType(source, R.id.relative_check, "field 'relativeCheck'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTimeExpire = Utils.findRequiredViewAsType(source, R.id.text_time_expire, "field 'textTimeExpire'", TextView.class);
    target.linearTimeExpire = Utils.findRequiredViewAsType(source, R.id.linear_time_expire, "field 'linearTimeExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetailCouponPicker.MyViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding is
    // released.
    target.textMoney = null;
    target.textMoneyUse = null;
    target.linearMoneyUse = null;
    target.textTake = null;
    target.relativeCheck = null;
    target.textTitle = null;
    target.textTimeExpire = null;
    target.linearTimeExpire = null;
  }
}
