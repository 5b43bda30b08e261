/*
 * Looks up the seven views of a MyNoneViewHolder row in the inflated item view and stores them on
 * the holder's fields, and unbind sets them back to null. Every lookup is required, so a layout
 * missing any of these views, or holding one of a different type, fails as soon as the holder is
 * bound. Unlike the checkable row, this row has a tip text and no check image. The class holds its
 * target only between construction and the single allowed unbind.
 */
package com.fenbetra.jinaup.picker.order.confirm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterOrderConfirmCouponPicker$MyNoneViewHolder_ViewBinding implements Unbinder {
	private AdapterOrderConfirmCouponPicker.MyNoneViewHolder target;

	@UiThread
	public AdapterOrderConfirmCouponPicker$MyNoneViewHolder_ViewBinding(AdapterOrderConfirmCouponPicker.MyNoneViewHolder target, View source) {
		this.target = target;

		// text_money and text_money_use use the same view names as the checkable row, so the
		// adapter fills both kinds of row the same way.
		target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
		target.textMoneyUse = Utils.findRequiredViewAsType(source, R.id.text_money_use, "field 'textMoneyUse'", TextView.class);
		target.linearMoneyUse = Utils.findRequiredViewAsType(source, R.id.linear_money_use, "field 'linearMoneyUse'", LinearLayout.class);
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.textTimeExpire = Utils.findRequiredViewAsType(source, R.id.text_time_expire, "field 'textTimeExpire'", TextView.class);
		target.linearTimeExpire = Utils.findRequiredViewAsType(source, R.id.linear_time_expire, "field 'linearTimeExpire'", LinearLayout.class);
		// text_tip exists only in this row type, and the adapter fills it from the bean's usage
		// tip.
		target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdapterOrderConfirmCouponPicker.MyNoneViewHolder target = this.target;
		// A second unbind throws, because the target was set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting each field to null lets the holder stop referring to the row's views.
		target.textMoney = null;
		target.textMoneyUse = null;
		target.linearMoneyUse = null;
		target.textTitle = null;
		target.textTimeExpire = null;
		target.linearTimeExpire = null;
		target.textTip = null;
	}
}
