/*
 * Carries the main order of a preview as Gson parses it: an order number, receiver details, a
 * remark, six money amounts, three timestamps and four int codes, each bound by @SerializedName to
 * its JSON key. No method computes anything; each getter and setter reads or writes a single
 * field, and missing keys leave null or 0.
 */
package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

public class OrderPreviewMainBean {

    @SerializedName(value = "orderNumber")
    private String codeNumber;
    /**
     * Holds the consignee value; the same key feeds receiverName in OrderBean and
     * OrderPreviewOrderItemBean.
     */
    @SerializedName(value = "consignee")
    private String receiverame;
    @SerializedName(value = "consigneePhone")
    private String receiverPhone;
    @SerializedName(value = "addressDetail")
    private String receiverAddress;
    @SerializedName(value = "remark")
    private String remark;
    /**
     * The amounts come from separate keys and are stored unchanged; no relation among order, tax,
     * discount, delivery and total amounts is computed or checked here.
     */
    @SerializedName(value = "orderAmount")
    private double moneyOrder;
    @SerializedName(value = "totalTaxationAmount")
    private double moneyTax;
    @SerializedName(value = "totalDiscountAmount")
    private double moneyDerate;
    @SerializedName(value = "totalDeliveryMoney")
    private double moneyExpress;
    /**
     * totalAmount and payAmount are separate keys, so the two can differ; nothing here copies one
     * into the other.
     */
    @SerializedName(value = "totalAmount")
    private double moneyTotal;
    @SerializedName(value = "payAmount")
    private double moneyPay;
    /**
     * Timestamps are longs as received, with their unit set by the JSON; 0 when a key is absent.
     */
    @SerializedName(value = "createTime")
    private long timeCreate;
    @SerializedName(value = "payTime")
    private long timePay;
    @SerializedName(value = "updateTime")
    private long timeUpdate;
    @SerializedName(value = "productType")
    private int typeProduct;
    /**
     * Shares the payChannel key with OrderBean.typePay.
     */
    @SerializedName(value = "payChannel")
    private int typePay;
    @SerializedName(value = "payStatus")
    private int statusPay;
    /**
     * Read from tradeStatus, whereas OrderBean reads its statusOrder from processStatus, so equal
     * field names do not mean equal sources.
     */
    @SerializedName(value = "tradeStatus")
    private int statusOrder;

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getReceiverame() {
        return receiverame;
    }

    public void setReceiverame(String receiverame) {
        this.receiverame = receiverame;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(double moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public double getMoneyTax() {
        return moneyTax;
    }

    public void setMoneyTax(double moneyTax) {
        this.moneyTax = moneyTax;
    }

    public double getMoneyDerate() {
        return moneyDerate;
    }

    public void setMoneyDerate(double moneyDerate) {
        this.moneyDerate = moneyDerate;
    }

    public double getMoneyExpress() {
        return moneyExpress;
    }

    public void setMoneyExpress(double moneyExpress) {
        this.moneyExpress = moneyExpress;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    /**
     * Returns payAmount exactly as parsed, with no rounding.
     */
    public double getMoneyPay() {
        return moneyPay;
    }

    public void setMoneyPay(double moneyPay) {
        this.moneyPay = moneyPay;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public long getTimePay() {
        return timePay;
    }

    public void setTimePay(long timePay) {
        this.timePay = timePay;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getTypeProduct() {
        return typeProduct;
    }

    public void setTypeProduct(int typeProduct) {
        this.typeProduct = typeProduct;
    }

    public int getTypePay() {
        return typePay;
    }

    public void setTypePay(int typePay) {
        this.typePay = typePay;
    }

    /**
     * Holds payStatus apart from statusOrder; the two codes are not combined here.
     */
    public int getStatusPay() {
        return statusPay;
    }

    public void setStatusPay(int statusPay) {
        this.statusPay = statusPay;
    }

    /**
     * Returns the tradeStatus value, or 0 when it was absent.
     */
    public int getStatusOrder() {
        return statusOrder;
    }

    public void setStatusOrder(int statusOrder) {
        this.statusOrder = statusOrder;
    }
}
