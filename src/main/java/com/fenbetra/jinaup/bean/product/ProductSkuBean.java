package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品详情页面 规格组 (for example colour or size) with its values
 */
public class ProductSkuBean {

    @SerializedName("name")
    private String name;//规格组名称

    /**
     * Iterated without a null check when the picker opens, so every group needs a list.
     */
    @SerializedName("attributeValueVoList")
    private List<ProductSkuItemBean> itemBeanList;//规格值

    public String getName() {
        return name;
    }

    /**
     * Returns the parsed list itself, so isCheck changes made through it persist in the bean.
     */
    public List<ProductSkuItemBean> getItemBeanList() {
        return itemBeanList;
    }
}
