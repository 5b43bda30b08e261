package com.fenbetra.jinaup.picker.product.detail;

import com.fenbetra.jinaup.bean.product.ProductCouponBean;

import java.util.List;

/**
 * 优惠券回调
 */
public interface ProductDetailCouponPickerListener {
    /**
     * 回调
     */
    void onPickClickListener(List<ProductCouponBean> list);
}
