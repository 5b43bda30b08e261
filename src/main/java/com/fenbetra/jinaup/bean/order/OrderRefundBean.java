/*
 * Holds one refund record as Gson maps it: the order id it concerns, the amount, refund and
 * refusal text, an uploaded-voucher string, three timestamps and three int codes. Each accessor
 * reads or writes a single field with no checks, so the values reflect the JSON as received.
 */
package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

public class OrderRefundBean {

    /**
     * orderId comes from grandsonOrderId, not from the orderId key used by the other order beans.
     */
    @SerializedName(value = "grandsonOrderId")
    private String orderId;
    @SerializedName(value = "refundAmount")
    private double moneyRefund;
    @SerializedName(value = "refundRemark")
    private String reasonRefund;
    @SerializedName(value = "refuseRemark")
    private String reasonRefuse;
    @SerializedName(value = "refundDesc")
    private String remarkRefund;
    /**
     * A single String from uploadVoucher; this bean does not split it into parts.
     */
    @SerializedName(value = "uploadVoucher")
    private String imageRefundList;
    @SerializedName(value = "createTime")
    private long timeApply;
    @SerializedName(value = "refundTime")
    private long timeRefund;
    @SerializedName(value = "refuseTime")
    private long timeRefuse;
    /**
     * Takes its value from the payChannel key, as OrderBean.typePay does.
     */
    @SerializedName(value = "payChannel")
    private int typeBack;
    /**
     * sellerRefundStatus fills statusVerify; OrderBean's STATUS_REFUND_VERIFY_* constants run 0 to
     * 2, so an absent key gives a value equal to STATUS_REFUND_VERIFY_NONE.
     */
    @SerializedName(value = "sellerRefundStatus")
    private int statusVerify;
    /**
     * refundStatus fills statusRefund; the STATUS_REFUND_* constants run 1 to 5, so 0 matches none
     * of them.
     */
    @SerializedName(value = "refundStatus")
    private int statusRefund;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getMoneyRefund() {
        return moneyRefund;
    }

    public void setMoneyRefund(double moneyRefund) {
        this.moneyRefund = moneyRefund;
    }

    public String getReasonRefund() {
        return reasonRefund;
    }

    public void setReasonRefund(String reasonRefund) {
        this.reasonRefund = reasonRefund;
    }

    public String getReasonRefuse() {
        return reasonRefuse;
    }

    public void setReasonRefuse(String reasonRefuse) {
        this.reasonRefuse = reasonRefuse;
    }

    public String getRemarkRefund() {
        return remarkRefund;
    }

    public void setRemarkRefund(String remarkRefund) {
        this.remarkRefund = remarkRefund;
    }

    public String getImageRefundList() {
        return imageRefundList;
    }

    public void setImageRefundList(String imageRefundList) {
        this.imageRefundList = imageRefundList;
    }

    public long getTimeApply() {
        return timeApply;
    }

    public void setTimeApply(long timeApply) {
        this.timeApply = timeApply;
    }

    public long getTimeRefund() {
        return timeRefund;
    }

    public void setTimeRefund(long timeRefund) {
        this.timeRefund = timeRefund;
    }

    public long getTimeRefuse() {
        return timeRefuse;
    }

    public void setTimeRefuse(long timeRefuse) {
        this.timeRefuse = timeRefuse;
    }

    public int getTypeBack() {
        return typeBack;
    }

    public void setTypeBack(int typeBack) {
        this.typeBack = typeBack;
    }

    public int getStatusVerify() {
        return statusVerify;
    }

    public void setStatusVerify(int statusVerify) {
        this.statusVerify = statusVerify;
    }

    /**
     * Returns 0 when refundStatus was absent.
     */
    public int getStatusRefund() {
        return statusRefund;
    }

    public void setStatusRefund(int statusRefund) {
        this.statusRefund = statusRefund;
    }
}
