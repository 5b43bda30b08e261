/*
 * Connects OrderRefundApplyActivity to its layout. Each bound field is looked up by id in the
 * given root view and cast to its declared type. The three clickable views route their clicks to
 * onViewClicked through debouncing listeners. unbind clears every field and listener and nulls the
 * target, so it can succeed only once.
 */
package com.fenbetra.jinaup.view.order.refund.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderRefundApplyActivity_ViewBinding implements Unbinder {
  private OrderRefundApplyActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296798;

  private View view2131296956;

  private View view2131296820;

  @UiThread
  public OrderRefundApplyActivity_ViewBinding(OrderRefundApplyActivity target) {
    // With no root given, the window's decor view is searched, so every id in the activity's
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundApplyActivity_ViewBinding(final OrderRefundApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the id is missing from the
    // layout or the view has another type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
    target.textPriceTitle = Utils.findRequiredViewAsType(source, R.id.text_price_title, "field 'textPriceTitle'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
    target.textMoneyRefund = Utils.findRequiredViewAsType(source, R.id.text_money_refund, "field 'textMoneyRefund'", TextView.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
    view2131296798 = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap yields one
    // onViewClicked call.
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
    view = Utils.findRequiredView(source, R.id.relative_reason, "method 'onViewClicked'");
    view2131296820 = view;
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
    OrderRefundApplyActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textTitle = null;
    target.textSku = null;
    target.textPriceTitle = null;
    target.textPrice = null;
    target.textCount = null;
    target.textReason = null;
    target.textMoneyRefund = null;
    target.editRemark = null;
    target.recyclerPhoto = null;

    // Removing the listeners drops their references to the activity, which is no longer reachable
    // through these views.
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
  }
}
