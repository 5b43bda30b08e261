package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for one product of an order (OrderBean "products", preview "orderItemProductInfos")
 * and for one refund record (refund list and detail). It is also passed between screens as JSON.
 */
public class OrderProductBean {

    /**
     * The item-level order id, sent as "grandsonOrderId" when applying for a refund.
     */
    @SerializedName(value = "grandsonOrderId")
    private String orderId;
    @SerializedName(value = "mainImgUrl")
    private String imageUrl;
    @SerializedName(value = "productTitle")
    private String title;
    @SerializedName(value = "skuName")
    private String skuName;
    /**
     * Unit price as a double; an absent key parses as 0.0.
     */
    @SerializedName(value = "salesPrice")
    private double price;
    /**
     * Quantity bought; an absent "buyNum" parses as 0.
     */
    @SerializedName(value = "buyNum")
    private int count;
    /**
     * Product type 1 offers no refund button.
     */
    @SerializedName(value = "productType")
    private int typeProduct;
    /**
     * Compare against OrderBean.TYPE_REFUND_*. 0, also the value of an absent key, offers the
     * apply button.
     */
    @SerializedName(value = "refundType")
    private int typeRefund;
    /**
     * Amount refunded, 0.0 when the key is absent.
     */
    @SerializedName(value = "refundAmount")
    private double moneyRefund;
    /**
     * Copied from the parent OrderBean on the client after loading, so the key mirrors OrderBean's.
     */
    @SerializedName(value = "processStatus")
    private int statusOrder;
    /**
     * The refund list and detail read this without a null check.
     */
    @SerializedName(value = "orderRefundVo")
    private OrderRefundBean refundBean;

    /**
     * Kept as text and sent back unchanged.
     */
    public String getOrderId() {
        return orderId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSkuName() {
        return skuName;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getTypeProduct() {
        return typeProduct;
    }

    public int getTypeRefund() {
        return typeRefund;
    }

    public double getMoneyRefund() {
        return moneyRefund;
    }

    public int getStatusOrder() {
        return statusOrder;
    }

    /**
     * The only setter; every other field is fixed once parsed.
     */
    public void setStatusOrder(int statusOrder) {
        this.statusOrder = statusOrder;
    }

    public OrderRefundBean getRefundBean() {
        return refundBean;
    }
}
