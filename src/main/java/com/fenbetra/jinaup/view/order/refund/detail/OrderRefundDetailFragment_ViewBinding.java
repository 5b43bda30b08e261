/*
 * Connects OrderRefundDetailFragment's annotated fields and click handler to the views under a
 * given root. The constructor looks up each required view, casts it to the field's type and stores
 * it in the fragment. Three views also get debouncing click listeners that forward to
 * onViewClicked. unbind undoes all of this once: it nulls the fragment's view fields, detaches the
 * listeners and drops its own references. A second call throws.
 */
package com.fenbetra.jinaup.view.order.refund.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderRefundDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OrderRefundDetailFragment target;

  /**
   * The three views with click listeners are kept here so unbind can detach them.
   */
  private View view2131296798;

  private View view2131296948;

  private View view2131296950;

  @UiThread
  public OrderRefundDetailFragment_ViewBinding(final OrderRefundDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has another type, so each field is either set or binding stops.
    target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
    target.imageStep = Utils.findRequiredViewAsType(source, R.id.image_step, "field 'imageStep'", ImageView.class);
    target.relativeStep = Utils.findRequiredViewAsType(source, R.id.relative_step, "field 'relativeStep'", RelativeLayout.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textStatusDetail = Utils.findRequiredViewAsType(source, R.id.text_status_detail, "field 'textStatusDetail'", TextView.class);
    target.linearStatus = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'linearStatus'", LinearLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSku = Utils.findRequiredViewAsType(source, R.id.text_sku, "field 'textSku'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
    target.textTimeApply = Utils.findRequiredViewAsType(source, R.id.text_time_apply, "field 'textTimeApply'", TextView.class);
    target.textCodeRefund = Utils.findRequiredViewAsType(source, R.id.text_code_refund, "field 'textCodeRefund'", TextView.class);
    target.textTimeRefund = Utils.findRequiredViewAsType(source, R.id.text_time_refund, "field 'textTimeRefund'", TextView.class);
    target.textMoneyRefund = Utils.findRequiredViewAsType(source, R.id.text_money_refund, "field 'textMoneyRefund'", TextView.class);
    target.linearTimeRefund = Utils.findRequiredViewAsType(source, R.id.linear_time_refund, "field 'linearTimeRefund'", LinearLayout.class);
    target.textMoneyExpress = Utils.findRequiredViewAsType(source, R.id.text_money_express, "field 'textMoneyExpress'", TextView.class);
    target.textTypeRefund = Utils.findRequiredViewAsType(source, R.id.text_type_refund, "field 'textTypeRefund'", TextView.class);
    // text_cancel is both a field and a click target, so it is found once and cast separately.
    // relative_back and text_chat are click targets only and get no field.
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
    view2131296948 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_back, "method 'onViewClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chat, "method 'onViewClicked'");
    view2131296950 = view;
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
    OrderRefundDetailFragment target = this.target;
    // A second unbind fails this check because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the rest of the method run only once.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.refreshMain = null;
    target.imageStep = null;
    target.relativeStep = null;
    target.textStatus = null;
    target.textStatusDetail = null;
    target.linearStatus = null;
    target.imageIcon = null;
    target.textTitle = null;
    target.textSku = null;
    target.textPrice = null;
    target.textCount = null;
    target.textReason = null;
    target.textTimeApply = null;
    target.textCodeRefund = null;
    target.textTimeRefund = null;
    target.textMoneyRefund = null;
    target.linearTimeRefund = null;
    target.textMoneyExpress = null;
    target.textTypeRefund = null;
    target.textCancel = null;

    // Detaching each listener releases its hold on the fragment through the captured target.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
