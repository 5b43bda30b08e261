package com.fenbetra.jinaup.picker.order.confirm;

import com.fenbetra.jinaup.bean.product.ProductCouponBean;

/**
 * Des:优惠券选择接口回调
 */
public interface OrderConfirmCouponPickerListener {
    //选中的优惠券，未选择时为null
    void onPickClickListener(ProductCouponBean couponPosition);
}
