/*
 * Binds the member-price ViewHolder's single price TextView by id and releases it on unbind.
 * Unbinding is allowed once, and a second call throws.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailProductMoneyMemberInHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailProductMoneyMemberInHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductMoneyMemberInHolder$ViewHolder_ViewBinding(
      ProductDetailProductMoneyMemberInHolder.ViewHolder target, View source) {
    this.target = target;

    // Fails if the layout has no TextView under this id, and names the field in the error.
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductMoneyMemberInHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target afterwards is what the check above uses to reject a repeat call.
    this.target = null;

    target.textPrice = null;
  }
}
