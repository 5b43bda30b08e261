/*
 * Wraps the list of product-page coupons in one object; the list is stored and returned as the
 * same reference and is null until setCouponBeanList is called.
 */
package com.fenbetra.jinaup.bean.product;

import java.util.List;

public class ProductCouponBeanList {

    private List<ProductCouponBean> couponBeanList;

    public List<ProductCouponBean> getCouponBeanList() {
        return couponBeanList;
    }

    public void setCouponBeanList(List<ProductCouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
    }
}
