/*
 * Holds the basic details of one product for the product detail page, read from JSON by Gson using
 * the SerializedName keys. Integer code fields for product type, status and shipping pair with the
 * public constants at the top of the class. Several prices sit side by side for normal, member,
 * flash-sale and market display. The class implements Serializable, and its SKU entries do too.
 */
package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情页面 基本详情
 */
public class ProductDetailBean implements Serializable{

    /**
     * Codes for typeProduct; because a missing productType key leaves the int at 0, such a product
     * counts as TYPE_PRODUCT_NORMAL.
     */
    public static final int TYPE_PRODUCT_NORMAL = 0;//正常商品
    public static final int TYPE_PRODUCT_MEMBER = 1;//会员卡商品
    public static final int TYPE_PRODUCT_LIMIT = 2;//限时秒杀商品
    public static final int TYPE_PRODUCT_GROUP = 3;//组合购

    /**
     * Codes for typeExpress from isFreeShipping: 1 is free shipping and 0 is shipping charged by
     * rule, so an absent key lands on the charged case.
     */
    public static final int TYPE_EXPRESS_FREE = 1;//疑似可以包邮
    public static final int TYPE_EXPRESS_MONEY = 0;//疑似不可以包邮 有 规则


    /**
     * Matches statusProduct: since an absent state key leaves the field at 0, a product sent
     * without a status reads as off the shelf.
     */
    public static final int STATUS_PRODUCT_OFF = 0;//产品的下架 状态
    /**
     * Shares the value 1 with TYPE_EXPRESS_FREE, so the value alone does not tell these two
     * meanings apart.
     */
    public static final int TYPE_EXPRESS_ON = 1;//使用默认的 运费模板


    @SerializedName("pid")
    private long id;// 产品id

    @SerializedName("uid")
    private long idOwner;// 供应商id
    @SerializedName("usiid")
    private long idStore;// 门店id
    @SerializedName("sstid")
    private long idExpress;// 运费模板
    /**
     * With a primitive long, an absent or null basePid leaves 0, so 0 marks a main product; any
     * other value marks this as a sub-product of that main product.
     */
    @SerializedName("basePid")
    private long idBase;// 主产品id  basePid 空则是 主产品 其他 是 子产品

    @SerializedName("bid")
    private long idBrand;//商品品牌 id

    /**
     * Gallery images, kept apart from the single main image in imageUrl.
     */
    @SerializedName("productPictureVoList")
    private List<ProductImageBean> imageBeanList;//广告图片

    @SerializedName("mainImgUrl")
    private String imageUrl;//产品图片
    /**
     * Width and height of the main image as sent; together they give its aspect ratio, for example
     * 750 by 500 is 3:2.
     */
    @SerializedName("mainImgWidth")
    private int imageWidth;//产品图片
    @SerializedName("mainImgHeight")
    private int imageHeight;//产品图片

    @SerializedName("title")
    private String title;//产品标题

    @SerializedName("shortTitle")
    private String titleShort;//产品短描述

    @SerializedName("description")
    private String description;//描述

    /**
     * Four alternative prices for one product: the standard sale price, member price, flash-sale
     * price and market price, each a double taken straight from its JSON key.
     */
    @SerializedName("salesPrice")
    private double price; // 售价

    @SerializedName("vipPrice")
    private double priceVip; //vip 售价

    @SerializedName("seckillPrice")
    private double priceFlash; // 秒杀 售价

    @SerializedName("marketPrice")
    private double priceMarket;//市场 价

    /**
     * What a sharer can earn, from earnMoney; moneySave below holds the member discount amount.
     */
    @SerializedName("earnMoney")
    private double priceShare;//可赚价格

    @SerializedName("memberDiscountPrice")
    private double moneySave;//折扣价格

    @SerializedName("unitMeasure")
    private String unit;//单位
    /**
     * Total stock for the product; the flash-sale stock cap is kept separately in
     * flashNumberLimit.
     */
    @SerializedName("totalStock")
    private int numberLeft;//剩余商品
    @SerializedName("seckillTotalStock")
    private int flashNumberLimit; // 秒杀 产品的限量

    /**
     * Start and end of the flash-sale window as longs from seckillStartTime and seckillEndTime,
     * stored as sent with no unit conversion.
     */
    @SerializedName("seckillStartTime")
    private long flashTimeStart; // 秒杀 产品的开始时间
    @SerializedName("seckillEndTime")
    private long flashTimeEnd;// 秒杀 产品的结束时间

    /**
     * Public and unannotated, so Gson uses the key shareUrl; it is the only instance field
     * reachable without an accessor.
     */
    public String shareUrl;//分享URL

    /**
     * Raw identity code of the current user, sent along with the product; this class defines no
     * constants for its values.
     */
    @SerializedName("userIdentity")
    private int userIdentity; // 当前用户的 身份

    @SerializedName("state")
    private int statusProduct; // 产品的 状态 0 默认下架了

    @SerializedName("productType")
    private int typeProduct;//产品的类型 0 默认普通 1 会员卡产品 2 秒杀产品 3 组合购产品

    @SerializedName("isFreeShipping")
    private int typeExpress;// 疑似是 是否可以包邮 0 不可以 1 可以

    /**
     * Per-SKU prices and stock; each entry is a ProductSkuValueBean, which is itself Serializable.
     */
    @SerializedName("supplierProductSkuVoList")
    private List<ProductSkuValueBean> skuValueBeanList;


    public long getIdBrand() {
        return idBrand;
    }

    public void setIdBrand(long idBrand) {
        this.idBrand = idBrand;
    }

    public long getIdOwner() {
        return idOwner;
    }

    public void setIdOwner(long idOwner) {
        this.idOwner = idOwner;
    }

    public long getIdStore() {
        return idStore;
    }

    public void setIdStore(long idStore) {
        this.idStore = idStore;
    }

    public long getIdBase() {
        return idBase;
    }

    public void setIdBase(long idBase) {
        this.idBase = idBase;
    }

    public long getIdExpress() {
        return idExpress;
    }

    public void setIdExpress(long idExpress) {
        this.idExpress = idExpress;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ProductImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public void setImageBeanList(List<ProductImageBean> imageBeanList) {
        this.imageBeanList = imageBeanList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(double priceVip) {
        this.priceVip = priceVip;
    }

    public double getPriceShare() {
        return priceShare;
    }

    public void setPriceShare(double priceShare) {
        this.priceShare = priceShare;
    }

    public double getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(double priceMarket) {
        this.priceMarket = priceMarket;
    }

    public double getMoneySave() {
        return moneySave;
    }

    public void setMoneySave(double moneySave) {
        this.moneySave = moneySave;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleShort() {
        return titleShort;
    }

    public void setTitleShort(String titleShort) {
        this.titleShort = titleShort;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Always returns the fixed unit "件" (piece), whatever setUnit or Gson stored in unit, so the
     * unitMeasure value never reaches callers through this getter.
     */
    public String getUnit() {
        return "件";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNumberLeft() {
        return numberLeft;
    }

    public void setNumberLeft(int numberLeft) {
        this.numberLeft = numberLeft;
    }

    public long getFlashTimeStart() {
        return flashTimeStart;
    }

    public void setFlashTimeStart(long flashTimeStart) {
        this.flashTimeStart = flashTimeStart;
    }

    public long getFlashTimeEnd() {
        return flashTimeEnd;
    }

    public void setFlashTimeEnd(long flashTimeEnd) {
        this.flashTimeEnd = flashTimeEnd;
    }

    public double getPriceFlash() {
        return priceFlash;
    }

    public void setPriceFlash(double priceFlash) {
        this.priceFlash = priceFlash;
    }

    public int getFlashNumberLimit() {
        return flashNumberLimit;
    }

    public void setFlashNumberLimit(int flashNumberLimit) {
        this.flashNumberLimit = flashNumberLimit;
    }

    public int getStatusProduct() {
        return statusProduct;
    }

    public void setStatusProduct(int statusProduct) {
        this.statusProduct = statusProduct;
    }

    public int getTypeExpress() {
        return typeExpress;
    }

    public void setTypeExpress(int typeExpress) {
        this.typeExpress = typeExpress;
    }

    public int getTypeProduct() {
        return typeProduct;
    }

    public void setTypeProduct(int typeProduct) {
        this.typeProduct = typeProduct;
    }

    public List<ProductSkuValueBean> getSkuValueBeanList() {
        return skuValueBeanList;
    }

    public void setSkuValueBeanList(List<ProductSkuValueBean> skuValueBeanList) {
        this.skuValueBeanList = skuValueBeanList;
    }
}
