/*
 * Gathers one order preview as Gson maps it: an id, an address, a chosen coupon and a coupon list,
 * a main order with its sub orders, a saving amount and a flag. Nested keys parse into
 * OrderAddressBean, ProductCouponBean, OrderPreviewMainBean and OrderPreviewOrderItemBean; any
 * absent key leaves its field null, 0.0 or false.
 */
package com.fenbetra.jinaup.bean.order;

import com.fenbetra.jinaup.bean.product.ProductCouponBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPreviewBean {

    @SerializedName(value = "prepareId")
    private String idPreview;
    @SerializedName(value = "userAddressVo")
    private OrderAddressBean addressBean;
    /**
     * The single coupon and the list come from separate keys; nothing here ties one to an entry of
     * the other.
     */
    @SerializedName(value = "userCouponInfoVo")
    private ProductCouponBean couponBean;
    @SerializedName(value = "listCoupons")
    private List<ProductCouponBean> couponBeanList;
    @SerializedName(value = "subOrder")
    private List<OrderPreviewOrderItemBean> itemBeanList;
    @SerializedName(value = "mainOrder")
    private OrderPreviewMainBean mainBean;
    @SerializedName(value = "unMemberSavePrice")
    private double moneySave;
    /**
     * Read from isOverseas; false when the key is missing.
     */
    @SerializedName(value = "isOverseas")
    private boolean needBind;

    public String getIdPreview() {
        return idPreview;
    }

    public void setIdPreview(String idPreview) {
        this.idPreview = idPreview;
    }

    public OrderAddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(OrderAddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public ProductCouponBean getCouponBean() {
        return couponBean;
    }

    public void setCouponBean(ProductCouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public List<ProductCouponBean> getCouponBeanList() {
        return couponBeanList;
    }

    public void setCouponBeanList(List<ProductCouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public double getMoneySave() {
        return moneySave;
    }

    public void setMoneySave(double moneySave) {
        this.moneySave = moneySave;
    }

    public OrderPreviewMainBean getMainBean() {
        return mainBean;
    }

    public void setMainBean(OrderPreviewMainBean mainBean) {
        this.mainBean = mainBean;
    }

    /**
     * Returns the list parsed from subOrder, or null if that key was absent.
     */
    public List<OrderPreviewOrderItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public void setItemBeanList(List<OrderPreviewOrderItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }
}
