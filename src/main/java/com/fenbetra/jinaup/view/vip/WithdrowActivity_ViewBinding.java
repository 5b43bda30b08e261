/*
 * Connects WithdrowActivity's annotated fields to views found under a root view and sends clicks
 * on three of them to the activity's onClick. The one-argument constructor uses the window's decor
 * view as that root, and the two-argument one does the lookups. Any required view that is absent
 * raises an error naming the field. unbind clears the target and every bound field, detaches the
 * three click listeners, and may run only once.
 */
package com.fenbetra.jinaup.view.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class WithdrowActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here means the bindings are already cleared.
   */
  private WithdrowActivity target;

  /**
   * Kept only so unbind can remove the click listener from the withdraw-all view; the next two
   * fields do the same for the commit button and the bank card row.
   */
  private View view2131297218;

  private View view2131296367;

  private View view2131296836;

  @UiThread
  public WithdrowActivity_ViewBinding(WithdrowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrowActivity_ViewBinding(final WithdrowActivity target, View source) {
    this.target = target;

    View view;
    target.tv_managementAmt = Utils.findRequiredViewAsType(source, R.id.tv_managementAmt, "field 'tv_managementAmt'", TextView.class);
    target.tv_commissionAmt = Utils.findRequiredViewAsType(source, R.id.tv_commissionAmt, "field 'tv_commissionAmt'", TextView.class);
    target.tv_accountAmt = Utils.findRequiredViewAsType(source, R.id.tv_accountAmt, "field 'tv_accountAmt'", TextView.class);
    target.tv_withDrowAmt = Utils.findRequiredViewAsType(source, R.id.tv_withDrowAmt, "field 'tv_withDrowAmt'", TextView.class);
    // The view is looked up once and then cast, so one reference fills the field and is also kept
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_withdrowAll, "field 'tv_withdrowAll' and method 'onClick'");
    target.tv_withdrowAll = Utils.castView(view, R.id.tv_withdrowAll, "field 'tv_withdrowAll'", TextView.class);
    view2131297218 = view;
    // DebouncingOnClickListener passes the click on through doClick; all three listeners forward
    // to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_amt = Utils.findRequiredViewAsType(source, R.id.et_amt, "field 'et_amt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
    target.tv_withDrowDes_1 = Utils.findRequiredViewAsType(source, R.id.tv_withDrowDes_1, "field 'tv_withDrowDes_1'", TextView.class);
    target.tv_withDrowDes_2 = Utils.findRequiredViewAsType(source, R.id.tv_withDrowDes_2, "field 'tv_withDrowDes_2'", TextView.class);
    target.tv_withDrowDes_3 = Utils.findRequiredViewAsType(source, R.id.tv_withDrowDes_3, "field 'tv_withDrowDes_3'", TextView.class);
    target.tv_withDrowDes_4 = Utils.findRequiredViewAsType(source, R.id.tv_withDrowDes_4, "field 'tv_withDrowDes_4'", TextView.class);
    target.tv_withDrowDes_5 = Utils.findRequiredViewAsType(source, R.id.tv_withDrowDes_5, "field 'tv_withDrowDes_5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bankCardManager, "field 'rl_bankCardManager' and method 'onClick'");
    target.rl_bankCardManager = Utils.castView(view, R.id.rl_bankCardManager, "field 'rl_bankCardManager'", RelativeLayout.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrowActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any later use of them
    // fails on null.
    target.tv_managementAmt = null;
    target.tv_commissionAmt = null;
    target.tv_accountAmt = null;
    target.tv_withDrowAmt = null;
    target.tv_withdrowAll = null;
    target.et_amt = null;
    target.btn_commit = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
    target.tv_withDrowDes_1 = null;
    target.tv_withDrowDes_2 = null;
    target.tv_withDrowDes_3 = null;
    target.tv_withDrowDes_4 = null;
    target.tv_withDrowDes_5 = null;
    target.rl_bankCardManager = null;

    // Listeners are detached through the kept references, because the activity's own fields were
    // already cleared above.
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
  }
}
