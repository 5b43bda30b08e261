package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品详情页面 广告图片
 */
public class ProductImageBean implements Serializable {

    /**
     * Serializable, and isCheck is not transient, so the selection travels with the image in an
     * extra.
     */
    @SerializedName("imgUrl")
    private String imageUrl;//图片地址

    /**
     * UI selection state on the share page, read and written directly. It has no SerializedName.
     */
    public boolean isCheck;// 标记当前是否被选中

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
