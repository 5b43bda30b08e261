/*
 * Connects OrderConfirmCouponPicker to its inflated popup view and disconnects it again. The
 * constructor fills recyclerCoupon and routes clicks on the title row and the confirm button to
 * onViewClicked. unbind clears the field and both click listeners, and the view references are
 * kept only for that purpose. A second unbind call throws.
 */
package com.fenbetra.jinaup.picker.order.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetra.jinaup.R;

public class OrderConfirmCouponPicker_ViewBinding implements Unbinder {
	private OrderConfirmCouponPicker target;

	/**
	 * Kept so that unbind can remove the click listeners from these exact views.
	 */
	private View view2131296825;
	private View view2131296956;

	@UiThread
	public OrderConfirmCouponPicker_ViewBinding(final OrderConfirmCouponPicker target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails immediately if the view is missing or has a different type.
		target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recyclerCoupon'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.relative_title, "method 'onViewClicked'");
		view2131296825 = view;
		// DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
		// double tap on confirm reaches the listener once.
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
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderConfirmCouponPicker target = this.target;
		// Guards against a second unbind call, after which the target and the view references are
		// already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerCoupon = null;

		view2131296825.setOnClickListener(null);
		view2131296825 = null;
		view2131296956.setOnClickListener(null);
		view2131296956 = null;
	}
}
