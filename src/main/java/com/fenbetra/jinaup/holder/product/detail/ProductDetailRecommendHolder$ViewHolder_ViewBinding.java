/*
 * Finds the icon, name and price views of a recommended-product row by id and stores them on the
 * holder, throwing at bind time if one is missing or of another class. Unbind nulls the fields and
 * can succeed only once.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailRecommendHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailRecommendHolder.ViewHolder target;

  @UiThread
  public ProductDetailRecommendHolder$ViewHolder_ViewBinding(ProductDetailRecommendHolder.ViewHolder target, View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailRecommendHolder.ViewHolder target = this.target;
    // The first unbind drops the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.textPrice = null;
  }
}
