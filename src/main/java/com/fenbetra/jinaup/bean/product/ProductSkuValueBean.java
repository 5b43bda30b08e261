/*
 * Holds the price and stock of one SKU of a product, read from JSON through SerializedName keys,
 * plus a local flag for whether that SKU is currently selected.
 */
package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品详情页面 规格的 具体价格
 */

public class ProductSkuValueBean implements Serializable {
    @SerializedName("skuKey")
    private String keyNumber;//规格num

    @SerializedName("skuName")
    private String name;//规格name

    /**
     * Uses the same salesPrice and seckillPrice keys as ProductDetailBean, so these hold the
     * per-SKU values of those product-level prices.
     */
    @SerializedName("salesPrice")
    private double price; // 售价

    @SerializedName("seckillPrice")
    private double priceFlash; // 秒杀 售价

    @SerializedName("store")
    private int numberLeft;//剩余商品

    /**
     * Filled from buyerNumber; it is a separate count from the store stock held in numberLeft.
     */
    @SerializedName("buyerNumber")
    private int numberLimit;//限量商品

    /**
     * Has no annotation, so Gson maps it by the name isCheck and leaves it false when absent; it
     * is not transient, so the selection also travels with Java serialization.
     */
    private boolean isCheck;// 标记当前是否被选中

    public String getKeyNumber() {
        return keyNumber;
    }

    public void setKeyNumber(String keyNumber) {
        this.keyNumber = keyNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceFlash() {
        return priceFlash;
    }

    public void setPriceFlash(double priceFlash) {
        this.priceFlash = priceFlash;
    }

    public int getNumberLeft() {
        return numberLeft;
    }

    public void setNumberLeft(int numberLeft) {
        this.numberLeft = numberLeft;
    }

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
