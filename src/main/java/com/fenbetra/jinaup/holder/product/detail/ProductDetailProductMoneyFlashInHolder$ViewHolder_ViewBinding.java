/*
 * Binds the six fields of the ViewHolder for a running flash sale to views in its item layout, and
 * releases them. The constructor resolves each field by id and expected type. unbind nulls every
 * field and the stored target, and throws if it is called a second time.
 */
package com.fenbetra.jinaup.holder.product.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class ProductDetailProductMoneyFlashInHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are gone.
   */
  private ProductDetailProductMoneyFlashInHolder.ViewHolder target;

  @UiThread
  public ProductDetailProductMoneyFlashInHolder$ViewHolder_ViewBinding(ProductDetailProductMoneyFlashInHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.textPriceFlash = Utils.findRequiredViewAsType(source, R.id.text_price_flash, "field 'textPriceFlash'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textNumberFlash = Utils.findRequiredViewAsType(source, R.id.text_number_flash, "field 'textNumberFlash'", TextView.class);
    target.textNumberFlashUnit = Utils.findRequiredViewAsType(source, R.id.text_number_flash_unit, "field 'textNumberFlashUnit'", TextView.class);
    target.relativeNumberFlash = Utils.findRequiredViewAsType(source, R.id.relative_number_flash, "field 'relativeNumberFlash'", RelativeLayout.class);
    // The countdown field must be a Chronometer, because the holder starts it and listens to its
    // ticks. A view of another class under this id fails the lookup.
    target.meterTimeFlash = Utils.findRequiredViewAsType(source, R.id.meter_time_flash, "field 'meterTimeFlash'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailProductMoneyFlashInHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, any later unbind hits the null check above.
    this.target = null;

    target.textPriceFlash = null;
    target.textPrice = null;
    target.textNumberFlash = null;
    target.textNumberFlashUnit = null;
    target.relativeNumberFlash = null;
    target.meterTimeFlash = null;
  }
}
