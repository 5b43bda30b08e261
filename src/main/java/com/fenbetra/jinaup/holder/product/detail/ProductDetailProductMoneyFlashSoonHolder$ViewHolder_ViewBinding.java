/*
 * Wires the eight fields of the ViewHolder for an upcoming flash sale to views in its item layout,
 * by id and expected class, and clears them on unbind. A binding can be unbound only once. The
 * stored target becomes null at that point, and a repeat call throws IllegalStateException.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailProductMoneyFlashSoonHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills and later nulls.
   */
  private ProductDetailProductMoneyFlashSoonHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductMoneyFlashSoonHolder$ViewHolder_ViewBinding(
      ProductDetailProductMoneyFlashSoonHolder.ViewHolder target, View source) {
    this.target = target;

    target.textPriceFlash = Utils.findRequiredViewAsType(source, R.id.text_price_flash, "field 'textPriceFlash'", TextView.class);
    target.meterTimeFlash = Utils.findRequiredViewAsType(source, R.id.meter_time_flash, "field 'meterTimeFlash'", Chronometer.class);
    target.textPriceShare = Utils.findRequiredViewAsType(source, R.id.text_price_share, "field 'textPriceShare'", TextView.class);
    // The holder uses this LinearLayout as a click target and the market row as a visibility
    // switch, so both lookups insist on LinearLayout.
    target.linearPriceShare = Utils.findRequiredViewAsType(source, R.id.linear_price_share, "field 'linearPriceShare'", LinearLayout.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textPriceVip = Utils.findRequiredViewAsType(source, R.id.text_price_vip, "field 'textPriceVip'", TextView.class);
    target.textPriceMarket = Utils.findRequiredViewAsType(source, R.id.text_price_market, "field 'textPriceMarket'", TextView.class);
    target.linearPriceMarket = Utils.findRequiredViewAsType(source, R.id.linear_price_market, "field 'linearPriceMarket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductMoneyFlashSoonHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the state check above fail on any later call.
    this.target = null;

    target.textPriceFlash = null;
    target.meterTimeFlash = null;
    target.textPriceShare = null;
    target.linearPriceShare = null;
    target.textPrice = null;
    target.textPriceVip = null;
    target.textPriceMarket = null;
    target.linearPriceMarket = null;
  }
}
