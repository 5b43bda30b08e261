/*
 * Binds the coupon row's two views into a ProductDetailCouponHolder.ViewHolder. The constructor
 * finds the list and its container by id in the row view and stores them in the holder's fields.
 * unbind clears those fields again.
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

public class ProductDetailCouponHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailCouponHolder.ViewHolder target;

  @UiThread
  public ProductDetailCouponHolder$ViewHolder_ViewBinding(ProductDetailCouponHolder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recyclerCoupon'", RecyclerView.class);
    target.relativeCoupon = Utils.findRequiredViewAsType(source, R.id.relative_coupon, "field 'relativeCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailCouponHolder.ViewHolder target = this.target;
    // A second unbind fails here, because the first call has already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCoupon = null;
    target.relativeCoupon = null;
  }
}
