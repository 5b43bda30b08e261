/*
 * Looks up the receiver name, phone and address TextViews by id in the source view and stores them
 * in the address holder's fields; unbind nulls them and throws if called twice.
 */
package com.fenbetra.jinaup.holder.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderDetailAddressHolder$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAddressHolder.ViewHolder target;

  @UiThread
  public OrderDetailAddressHolder$ViewHolder_ViewBinding(OrderDetailAddressHolder.ViewHolder target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAddressHolder.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the holder from holding on to its views.
    target.textName = null;
    target.textPhone = null;
    target.textAddress = null;
  }
}
