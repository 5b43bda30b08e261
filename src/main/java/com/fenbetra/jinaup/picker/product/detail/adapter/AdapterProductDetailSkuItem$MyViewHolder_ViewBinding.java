/*
 * Binds the sku item view holder's name text view out of an inflated row and clears it again on
 * unbind. The constructor must run before unbind, and a second unbind call throws.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterProductDetailSkuItem$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterProductDetailSkuItem.MyViewHolder target;

  @UiThread
  public AdapterProductDetailSkuItem$MyViewHolder_ViewBinding(
      AdapterProductDetailSkuItem.MyViewHolder target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetailSkuItem.MyViewHolder target = this.target;
    // Because target is nulled on the first call, any later call reaches this check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
  }
}
