/*
 * Copies fourteen views from the bank card management layout into BankCardManagementActivity's
 * fields and clears them again in unbind. No listeners are attached here, since the activity sets
 * up its own click handling. The fields are usable only after construction, and unbind may run
 * only once.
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
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class BankCardManagementActivity_ViewBinding implements Unbinder {
  private BankCardManagementActivity target;

  @UiThread
  public BankCardManagementActivity_ViewBinding(BankCardManagementActivity target) {
    // Roots the lookups at the window's decor view, so the title bar and form views must all be in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardManagementActivity_ViewBinding(BankCardManagementActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at construction, with the quoted field name
    // in the message.
    target.rl_bankOfDeposit = Utils.findRequiredViewAsType(source, R.id.rl_bankOfDeposit, "field 'rl_bankOfDeposit'", RelativeLayout.class);
    target.rl_accountArea = Utils.findRequiredViewAsType(source, R.id.rl_accountArea, "field 'rl_accountArea'", RelativeLayout.class);
    target.tv_accountArea = Utils.findRequiredViewAsType(source, R.id.tv_accountArea, "field 'tv_accountArea'", TextView.class);
    target.groupBankName = Utils.findRequiredViewAsType(source, R.id.tv_groupBankName, "field 'groupBankName'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'realName'", EditText.class);
    target.bankCardNo = Utils.findRequiredViewAsType(source, R.id.et_cardNo, "field 'bankCardNo'", EditText.class);
    target.childBank = Utils.findRequiredViewAsType(source, R.id.et_childBank, "field 'childBank'", EditText.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneNo'", EditText.class);
    target.userIdCard = Utils.findRequiredViewAsType(source, R.id.et_userIdCard, "field 'userIdCard'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.bar_iv_back = Utils.findRequiredViewAsType(source, R.id.bar_iv_back, "field 'bar_iv_back'", ImageView.class);
    target.bar_tv_Title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'bar_tv_Title'", TextView.class);
    target.bar_tv_right = Utils.findRequiredViewAsType(source, R.id.bar_tv_right, "field 'bar_tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardManagementActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's view references; any later use of them in the
    // activity will find null.
    target.rl_bankOfDeposit = null;
    target.rl_accountArea = null;
    target.tv_accountArea = null;
    target.groupBankName = null;
    target.realName = null;
    target.bankCardNo = null;
    target.childBank = null;
    target.phoneNo = null;
    target.userIdCard = null;
    target.btn_commit = null;
    target.titleBar = null;
    target.bar_iv_back = null;
    target.bar_tv_Title = null;
    target.bar_tv_right = null;
  }
}
