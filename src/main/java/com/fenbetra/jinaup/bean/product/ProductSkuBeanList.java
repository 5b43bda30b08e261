/*
 * Wraps the product's list of ProductSkuBean specification entries, stored and returned as one
 * reference that is null until set.
 */
package com.fenbetra.jinaup.bean.product;

import java.util.List;

/**
 * 商品详情页面 规格
 */
public class ProductSkuBeanList {

    private List<ProductSkuBean> skuBeanList;

    public List<ProductSkuBean> getSkuBeanList() {
        return skuBeanList;
    }

    public void setSkuBeanList(List<ProductSkuBean> skuBeanList) {
        this.skuBeanList = skuBeanList;
    }
}
