/*
 * Stores the image page's icon view from the inflated page into the holder's field and clears it
 * on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.fenbetra.jinaup.picker.product.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterProductDetailProductImageItem_ViewBinding implements Unbinder {
  private AdapterProductDetailProductImageItem target;

  @UiThread
  public AdapterProductDetailProductImageItem_ViewBinding(AdapterProductDetailProductImageItem target,
      View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterProductDetailProductImageItem target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
  }
}
