package com.fenbetra.jinaup.bean.cart;

import com.fenbetra.jinaup.bean.product.ProductSkuValueBean;
import com.google.gson.annotations.SerializedName;

/**
 * One cart line. Besides parsing the cart list, it is built locally for "buy now" and passed to
 * the order confirm page as JSON, so the same keys are used in both directions.
 */
public class CartBean {

    /**
     * The cart line id, sent back as "uscid" when the count changes and in "ids" when deleting.
     */
    @SerializedName("uscid")
    private long id;//购物车id

    @SerializedName("pid")
    private long idProduct;// 产品id

    @SerializedName("uid")
    private long idOwner;// 供应商id

    @SerializedName("productTitle")
    private String title;//产品标题

    @SerializedName("mainImgUrl")
    private String imageUrl;//产品图片

    /**
     * Line quantity; an absent "number" parses as 0.
     */
    @SerializedName("number")
    private int count;//购买数量

    /**
     * The cart rows dereference this without a null check, so every line must carry its SKU.
     */
    @SerializedName("productSkuVo")
    private ProductSkuValueBean skuValueBean;//规格

    /**
     * UI selection state only, like ProductSkuValueBean.isCheck.
     */
    private boolean isCheck;// 标记当前是否被选中

    /**
     * There is no setter, so a locally built buy-now line keeps id 0.
     */
    public long getId() {
        return id;
    }

    public long getIdProduct() {
        return idProduct;
    }

    /**
     * Setters serve the local buy-now line, which is then serialized with these same keys.
     */
    public void setIdProduct(long idProduct) {
        this.idProduct = idProduct;
    }

    /**
     * No getter exists; the owner id only leaves this class through JSON as "uid".
     */
    public void setIdOwner(long idOwner) {
        this.idOwner = idOwner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ProductSkuValueBean getSkuValueBean() {
        return skuValueBean;
    }

    public void setSkuValueBean(ProductSkuValueBean skuValueBean) {
        this.skuValueBean = skuValueBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
