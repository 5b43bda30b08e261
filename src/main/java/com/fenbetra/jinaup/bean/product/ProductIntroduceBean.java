/*
 * Gson bean for one image of a product's picture-and-text introduction, read only by its URL.
 */
package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * 商品详情页面 图文介绍
 */
public class ProductIntroduceBean {

    @SerializedName("imgUrl")
    private String imageUrl;//图片地址

    public String getImageUrl() {
        return imageUrl;
    }
}
