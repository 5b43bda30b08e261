/*
 * Connects the nine views of a refund-list row to OrderRefundListHolder.ViewHolder by id and
 * releases them again. The constructor fills the holder's fields from the row view; unbind nulls
 * them and can be called only once per binding.
 */
package com.fenbetra.jinaup.holder.order.refund.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderRefundListHolder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is caught.
   */
  private OrderRefundListHolder.ViewHolder target;

  /**
   * Each lookup throws if the row has no view with that id or the view is the wrong widget type,
   * so the layout must contain all nine.
   */
  @UiThread
  public OrderRefundListHolder$ViewHolder_ViewBinding(OrderRefundListHolder.ViewHolder target,
      View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
  }

  /**
   * Clears the target first and then every field, so the holder stops pointing at the row's views.
   * Calling it a second time throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderRefundListHolder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textStatus = null;
    target.imageIcon = null;
    target.textTitle = null;
    target.textSku = null;
    target.textPrice = null;
    target.textCount = null;
    target.textMoneyTotal = null;
    target.textCancel = null;
  }
}
