/*
 * Finds the SKU strip and its enclosing clickable container by id and stores them on the SKU
 * holder, throwing if either is missing or of another class. Unbind nulls both and throws on any
 * repeat call.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailSkuHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailSkuHolder.ViewHolder target;

  @UiThread
  public ProductDetailSkuHolder$ViewHolder_ViewBinding(ProductDetailSkuHolder.ViewHolder target, View source) {
    this.target = target;

    // This must be a RecyclerView, because the holder sets a layout manager and adapter on it
    // right after binding.
    target.recyclerSku = Utils.findRequiredViewAsType(source, R.id.recycler_sku, "field 'recyclerSku'", RecyclerView.class);
    target.relativeSku = Utils.findRequiredViewAsType(source, R.id.relative_sku, "field 'relativeSku'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailSkuHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSku = null;
    target.relativeSku = null;
  }
}
