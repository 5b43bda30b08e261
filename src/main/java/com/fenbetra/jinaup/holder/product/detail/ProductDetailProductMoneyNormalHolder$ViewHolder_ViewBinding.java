/*
 * Finds six views in a price-row layout by id and stores them in the matching fields of a
 * ProductDetailProductMoneyNormalHolder.ViewHolder, then nulls those fields on unbind. The
 * constructor is marked to run on the UI thread. findRequiredViewAsType throws if an id is absent
 * or the view has another class, so a layout change that drops or retypes one of these views fails
 * at binding time rather than later at use. The stored target is cleared before the fields, which
 * makes the binding single-use.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailProductMoneyNormalHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailProductMoneyNormalHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductMoneyNormalHolder$ViewHolder_ViewBinding(ProductDetailProductMoneyNormalHolder.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the view is missing or
    // mistyped.
    target.textPriceShare = Utils.findRequiredViewAsType(source, R.id.text_price_share, "field 'textPriceShare'", TextView.class);
    target.linearPriceShare = Utils.findRequiredViewAsType(source, R.id.linear_price_share, "field 'linearPriceShare'", LinearLayout.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textPriceVip = Utils.findRequiredViewAsType(source, R.id.text_price_vip, "field 'textPriceVip'", TextView.class);
    target.textPriceMarket = Utils.findRequiredViewAsType(source, R.id.text_price_market, "field 'textPriceMarket'", TextView.class);
    target.linearPriceMarket = Utils.findRequiredViewAsType(source, R.id.linear_price_market, "field 'linearPriceMarket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductMoneyNormalHolder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPriceShare = null;
    target.linearPriceShare = null;
    target.textPrice = null;
    target.textPriceVip = null;
    target.textPriceMarket = null;
    target.linearPriceMarket = null;
  }
}
