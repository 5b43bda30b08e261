/*
 * Read-only Gson bean for one recommended product: its id, image, title and sale price.
 */
package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * 商品详情页面 / 购物车 推荐商品
 */
public class ProductRecommendBean {

    /**
     * Uses the same "pid" key that CartBean uses for its product id.
     */
    @SerializedName("pid")
    private long id;// 产品id

    @SerializedName("mainImgUrl")
    private String imageUrl;//产品图片

    @SerializedName("title")
    private String title;//产品标题

    /**
     * A missing key parses as 0.
     */
    @SerializedName("salesPrice")
    private double price; // 售价

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }
}
