/*
 * Callback that receives the chosen SKU value and quantity when the picker is confirmed.
 */
package com.fenbetra.jinaup.picker.product.detail;

import com.fenbetra.jinaup.bean.product.ProductSkuValueBean;

public interface ProductDetailSkuPickerListener {
    void onPickClickListener(ProductSkuValueBean skuValueBean, int count);
}
