/*
 * Looks up the seven views of a MyViewHolder row and stores them on the holder's fields, and
 * unbind sets them all back to null. This row has a check image and no tip text, which is how it
 * differs from the other row binding. Every view is required, so a layout missing any of them, or
 * holding one of the wrong type, fails when the holder is constructed. The target is kept only
 * until unbind, and unbind may run once.
 */
package com.fenbetra.jinaup.picker.order.confirm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class AdapterOrderConfirmCouponPicker$MyViewHolder_ViewBinding implements Unbinder {
	private AdapterOrderConfirmCouponPicker.MyViewHolder target;

	@UiThread
	public AdapterOrderConfirmCouponPicker$MyViewHolder_ViewBinding(AdapterOrderConfirmCouponPicker.MyViewHolder target, View source) {
		this.target = target;

		target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'textMoney'", TextView.class);
		target.textMoneyUse = Utils.findRequiredViewAsType(source, R.id.text_money_use, "field 'textMoneyUse'", TextView.class);
		target.linearMoneyUse = Utils.findRequiredViewAsType(source, R.id.linear_money_use, "field 'linearMoneyUse'", LinearLayout.class);
		// image_check shows the checked or unchecked icon, which the adapter chooses from the
		// bean's isTake flag.
		target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageCheck'", ImageView.class);
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.textTimeExpire = Utils.findRequiredViewAsType(source, R.id.text_time_expire, "field 'textTimeExpire'", TextView.class);
		// linear_money_use and linear_time_expire are containers the adapter shows or hides, and
		// their text views carry the values.
		target.linearTimeExpire = Utils.findRequiredViewAsType(source, R.id.linear_time_expire, "field 'linearTimeExpire'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AdapterOrderConfirmCouponPicker.MyViewHolder target = this.target;
		// A second unbind throws, because the first call already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textMoney = null;
		target.textMoneyUse = null;
		target.linearMoneyUse = null;
		target.imageCheck = null;
		target.textTitle = null;
		target.textTimeExpire = null;
		target.linearTimeExpire = null;
	}
}
