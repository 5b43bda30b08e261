/*
 * Connects ProductDetailCouponPicker to its popup views. It looks up recycler_coupon into the
 * target's field and sends clicks on relative_title and text_confirm to onViewClicked through
 * debouncing listeners. Both clicked views are kept in fields so that unbind can detach their
 * listeners and release them together with the target.
 */
package com.fenbetra.jinaup.picker.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailCouponPicker_ViewBinding implements Unbinder {
  private ProductDetailCouponPicker target;

  private View view2131296825;

  private View view2131296956;

  @UiThread
  public ProductDetailCouponPicker_ViewBinding(ProductDetailCouponPicker target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source, so a layout without these views
    // fails at bind time.
    target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recyclerCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relative_title, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'onViewClicked'");
    view2131296956 = view;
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
    ProductDetailCouponPicker target = this.target;
    // The target is nulled before its bindings are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCoupon = null;

    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
  }
}
