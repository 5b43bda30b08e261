/*
 * Plain holder for the shipping explanation text and a shipping tip shown on the product page;
 * neither field has a JSON key annotation.
 */
package com.fenbetra.jinaup.bean.product;

/**
 * 商品详情页面 快递
 */
public class ProductExpressBean {

    private String explain;//快递说明内容
    private String tip;//快递提示内容

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
