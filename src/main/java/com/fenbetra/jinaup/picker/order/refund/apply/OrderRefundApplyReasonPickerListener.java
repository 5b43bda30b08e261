/*
 * Callback that receives the confirmed refund reason, or null when no reason was checked.
 */
package com.fenbetra.jinaup.picker.order.refund.apply;

import com.fenbetra.jinaup.bean.order.OrderRefundReasonBean;

public interface OrderRefundApplyReasonPickerListener {
    void onPickClickListener(OrderRefundReasonBean pick);
}
