/*
 * Binds the single image view of the product introduction row into its ViewHolder. unbind nulls
 * that field.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailIntroduceHolder$ViewHolder_ViewBinding implements Unbinder {
  private ProductDetailIntroduceHolder.ViewHolder target;

  @UiThread
  public ProductDetailIntroduceHolder$ViewHolder_ViewBinding(ProductDetailIntroduceHolder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if image_icon is missing from source or is not an ImageView.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailIntroduceHolder.ViewHolder target = this.target;
    // A second unbind call throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
  }
}
