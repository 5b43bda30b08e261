package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * 商品详情页面 规格值
 */
public class ProductSkuItemBean {

    /**
     * Value id; the picked ids are sent as the JSON array "vids".
     */
    @SerializedName("vid")
    private long id;//规格值id

    @SerializedName("name")
    private String name;//规格值名称

    /**
     * UI selection state only, like ProductSkuValueBean.isCheck.
     */
    private boolean isCheck;// 标记当前是否被选中

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Sets this value only; unchecking the group's other values is up to the caller.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
