/*
 * Looks up the fragment's five annotated views in the inflated layout, assigns them to its fields,
 * and routes clicks on text_pay to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener, and it can run only once.
 */
package com.fenbetra.jinaup.view.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderConfirmFragment_ViewBinding implements Unbinder {
  private OrderConfirmFragment target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View textPayView;

  @UiThread
  public OrderConfirmFragment_ViewBinding(final OrderConfirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or has another type; the quoted text
    // names the field in that error.
    target.refreshMain = Utils.findRequiredViewAsType(source, R.id.refresh_main, "field 'refreshMain'", SmartRefreshLayout.class);
    target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
    target.textMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'textMoneyTotal'", TextView.class);
    target.textPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'textPayType'", TextView.class);
    target.bar_tv_title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_pay, "method 'onViewClicked'");
    textPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmFragment target = this.target;
    // Clearing target marks the binding as released, so a second unbind call throws instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshMain = null;
    target.recyclerMain = null;
    target.textMoneyTotal = null;
    target.textPayType = null;
    target.bar_tv_title = null;

    textPayView.setOnClickListener(null);
    textPayView = null;
  }
}
