/*
 * Fills the fragment's bound view fields by id from the fragment's root view and nulls them in
 * unbind. Unlike the activity bindings, there is no window-based constructor: the caller passes
 * the inflated root, so binding can only happen after inflation. Unbind may run once per binding.
 */
package com.fenbetra.jinaup.view.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private VipFragment target;

  /**
   * source must be the root that contains every id below. A missing or mistyped view throws from
   * its lookup, and fields assigned before that point stay set.
   */
  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // tv_copyCode and the other click targets get their listener in VipFragment.setOnClick, which
    // needs these fields to be non-null.
    target.tv_copyCode = Utils.findRequiredViewAsType(source, R.id.tv_copyCode, "field 'tv_copyCode'", TextView.class);
    target.tv_bankcardManagement = Utils.findRequiredViewAsType(source, R.id.tv_bankcardManagement, "field 'tv_bankcardManagement'", TextView.class);
    target.tv_withdrowRecord = Utils.findRequiredViewAsType(source, R.id.tv_withdrowRecord, "field 'tv_withdrowRecord'", TextView.class);
    target.tv_customeManagement = Utils.findRequiredViewAsType(source, R.id.tv_customeManagement, "field 'tv_customeManagement'", TextView.class);
    target.iv_withdrow = Utils.findRequiredViewAsType(source, R.id.iv_withdrow, "field 'iv_withdrow'", ImageView.class);
    target.cardViewToday = Utils.findRequiredViewAsType(source, R.id.cardViewToday, "field 'cardViewToday'", CardView.class);
    target.cardViewMonth = Utils.findRequiredViewAsType(source, R.id.cardViewMonth, "field 'cardViewMonth'", CardView.class);
    target.cradViewCollege = Utils.findRequiredViewAsType(source, R.id.cradViewCollege, "field 'cradViewCollege'", CardView.class);
    // Several fields use a name that differs from their id, such as vipIcon for iv_VipIcon. The
    // quoted field name is what appears in the error text when a lookup fails.
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.iv_VipIcon, "field 'vipIcon'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'nickName'", TextView.class);
    target.parentName = Utils.findRequiredViewAsType(source, R.id.tv_parentName, "field 'parentName'", TextView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.tv_inviteCode, "field 'inviteCode'", TextView.class);
    // The refresh layout gets its listener in VipFragment.initView, so this binding has to be in
    // place before that call.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.totalInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_totalInviteNumber, "field 'totalInviteNumber'", TextView.class);
    target.totalIncome = Utils.findRequiredViewAsType(source, R.id.tv_totalIncome, "field 'totalIncome'", TextView.class);
    target.todayOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_todayOrderNumber, "field 'todayOrderNumber'", TextView.class);
    target.todaySalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_todaySalesVolume, "field 'todaySalesVolume'", TextView.class);
    target.todayIncome = Utils.findRequiredViewAsType(source, R.id.tv_todayIncome, "field 'todayIncome'", TextView.class);
    target.monthOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_monthOrderNumber, "field 'monthOrderNumber'", TextView.class);
    target.monthSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_monthSalesVolume, "field 'monthSalesVolume'", TextView.class);
    target.monthIncome = Utils.findRequiredViewAsType(source, R.id.tv_monthIncome, "field 'monthIncome'", TextView.class);
    target.tv_shareFriend = Utils.findRequiredViewAsType(source, R.id.tv_shareFriend, "field 'tv_shareFriend'", TextView.class);
    // iv_progress and vipIcon both receive level-specific images in VipFragment.initUserInfoView.
    target.iv_progress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'iv_progress'", ImageView.class);
    target.ll_totalInviteNumber = Utils.findRequiredViewAsType(source, R.id.ll_totalInviteNumber, "field 'll_totalInviteNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still has
    // the fragment to work on.
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there needs a matching line
    // here.
    target.tv_copyCode = null;
    target.tv_bankcardManagement = null;
    target.tv_withdrowRecord = null;
    target.tv_customeManagement = null;
    target.iv_withdrow = null;
    target.cardViewToday = null;
    target.cardViewMonth = null;
    target.cradViewCollege = null;
    target.vipIcon = null;
    target.nickName = null;
    target.parentName = null;
    target.inviteCode = null;
    target.smartRefreshLayout = null;
    target.totalInviteNumber = null;
    target.totalIncome = null;
    target.todayOrderNumber = null;
    target.todaySalesVolume = null;
    target.todayIncome = null;
    target.monthOrderNumber = null;
    target.monthSalesVolume = null;
    target.monthIncome = null;
    target.tv_shareFriend = null;
    target.iv_progress = null;
    target.ll_totalInviteNumber = null;
  }
}
