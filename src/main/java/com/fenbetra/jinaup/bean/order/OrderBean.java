/*
 * Holds one order as parsed by Gson, each field bound through @SerializedName to a differently
 * named JSON key, along with int constants for reading its status and type fields. Fields whose
 * key is missing from the JSON keep Java defaults: null for the strings and the list, 0 for the
 * numbers. The class computes nothing; every method reads or writes one field.
 */
package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBean {

    /**
     * Constant groups share values: 1 is STATUS_REFUND_VERIFY_REFUSE, STATUS_REFUND_APPLY,
     * TYPE_PAY_WECHAT and STATUS_ORDER_WAIT_PAY alike, so a code only has meaning against its own
     * field.
     */
    public static final int STATUS_REFUND_VERIFY_NONE = 0;
    public static final int STATUS_REFUND_VERIFY_REFUSE = 1;
    public static final int STATUS_REFUND_VERIFY_AGREE = 2;

    /**
     * This group starts at 1, so a refund status of 0, the default for an unset int, matches none
     * of these names.
     */
    public static final int STATUS_REFUND_APPLY = 1;
    public static final int STATUS_REFUND_CANCEL = 2;
    public static final int STATUS_REFUND_FINISH = 3;
    public static final int STATUS_REFUND_FAIL = 4;
    public static final int STATUS_REFUND_CLOSE = 5;

    public static final int TYPE_PAY_WECHAT = 1;
    public static final int TYPE_PAY_ALI = 2;

    /**
     * Values run 1 to 5 and then jump to 9, so a range test such as status <= STATUS_ORDER_CANCEL
     * leaves STATUS_ORDER_FINISH out.
     */
    public static final int STATUS_ORDER_WAIT_PAY = 1;
    public static final int STATUS_ORDER_WAIT_SEND = 2;
    public static final int STATUS_ORDER_WAIT_RECEIVE = 3;
    public static final int STATUS_ORDER_WAIT_COMMENT = 4;
    public static final int STATUS_ORDER_CANCEL = 5;
    public static final int STATUS_ORDER_FINISH = 9;

    public static final int TYPE_ORDER_MAIN = 0;
    public static final int TYPE_ORDER_ITEM = 1;

    public static final int TYPE_EXPRESS_SELLER = 1;
    public static final int TYPE_EXPRESS_SELF = 2;

    /**
     * Starts at 0, so a zero value, the default for a missing int, equals TYPE_REFUND_NONE.
     */
    public static final int TYPE_REFUND_NONE = 0;
    public static final int TYPE_REFUND_MONEY = 1;
    public static final int TYPE_REFUND_GOODS = 2;
    public static final int TYPE_REFUND_EXCHANGE = 3;

    /**
     * TYPE_CANCEL_AUTO is 0, the same as an int left unset, so an order whose JSON lacks
     * cancleStatus gives a typeCancel equal to TYPE_CANCEL_AUTO.
     */
    public static final int TYPE_CANCEL_AUTO = 0;
    public static final int TYPE_CANCEL_HAND = 1;

    @SerializedName(value = "orderId")
    private String id;
    @SerializedName(value = "products")
    private List<OrderProductBean> productBeanList;

    @SerializedName(value = "processStatus")
    private int statusOrder;
    @SerializedName(value = "orderType")
    private int typeOrder;
    /**
     * The key must match the JSON exactly; with any other spelling Gson finds no match and the
     * field stays 0.
     */
    @SerializedName(value = "cancleStatus")
    private int typeCancel;
    @SerializedName(value = "payChannel")
    private int typePay;

    /**
     * Money amounts are doubles kept as received; sums such as 0.1 + 0.2 give 0.30000000000000004,
     * so round before comparing or displaying.
     */
    @SerializedName(value = "totalDeliveryMoney")
    private double moneyExpress;
    @SerializedName(value = "totalDiscountAmount")
    private double moneyDerate;
    @SerializedName(value = "totalAmount")
    private double moneyTotal;
    @SerializedName(value = "totalTaxationAmount")
    private double moneyTax;

    @SerializedName(value = "consignee")
    private String receiverName;
    @SerializedName(value = "consigneePhone")
    private String receiverPhone;
    @SerializedName(value = "addressDetail")
    private String receiverAddress;

    @SerializedName(value = "logisticsCompanyCode")
    private String expressCompanyCode;
    @SerializedName(value = "logisticsCompany")
    private String expressCompany;
    @SerializedName(value = "logisticsCode")
    private String expressCode;

    /**
     * Timestamps are longs kept as received; 0 means the key was absent or sent as 0.
     */
    @SerializedName(value = "createTime")
    private long timeCreate;
    @SerializedName(value = "payTime")
    private long timePay;
    @SerializedName(value = "receiveTime")
    private long timeReceive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<OrderProductBean> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(List<OrderProductBean> productBeanList) {
        this.productBeanList = productBeanList;
    }

    public double getMoneyDerate() {
        return moneyDerate;
    }

    public void setMoneyDerate(double moneyDerate) {
        this.moneyDerate = moneyDerate;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    /**
     * Compare with TYPE_PAY_WECHAT or TYPE_PAY_ALI; 0 matches neither.
     */
    public int getTypePay() {
        return typePay;
    }

    public void setTypePay(int typePay) {
        this.typePay = typePay;
    }

    public int getTypeOrder() {
        return typeOrder;
    }

    public void setTypeOrder(int typeOrder) {
        this.typeOrder = typeOrder;
    }

    public int getTypeCancel() {
        return typeCancel;
    }

    public void setTypeCancel(int typeCancel) {
        this.typeCancel = typeCancel;
    }

    /**
     * Compare with the STATUS_ORDER_* constants; 6 to 8 have no name here.
     */
    public int getStatusOrder() {
        return statusOrder;
    }

    public void setStatusOrder(int statusOrder) {
        this.statusOrder = statusOrder;
    }

    public double getMoneyTax() {
        return moneyTax;
    }

    public void setMoneyTax(double moneyTax) {
        this.moneyTax = moneyTax;
    }

    public double getMoneyExpress() {
        return moneyExpress;
    }

    public void setMoneyExpress(double moneyExpress) {
        this.moneyExpress = moneyExpress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public long getTimePay() {
        return timePay;
    }

    public void setTimePay(long timePay) {
        this.timePay = timePay;
    }

    public long getTimeReceive() {
        return timeReceive;
    }

    public void setTimeReceive(long timeReceive) {
        this.timeReceive = timeReceive;
    }
}
