/*
 * Represents one sub order within a preview, filled by Gson from the keys named in each
 * @SerializedName. It links to its main order through idMain and holds receiver and logistics
 * text, a warehouse bean, the product list, five money amounts, four timestamps and seven int
 * codes. Each getter and setter touches only its own field, so values stay exactly as parsed, with
 * null, 0 or 0.0 for keys the JSON leaves out.
 */
package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPreviewOrderItemBean {

    /**
     * id comes from subOrderId and idMain from orderId, the same key OrderBean maps to its own id;
     * mixing up the two getters swaps the sub and main ids.
     */
    @SerializedName(value = "subOrderId")
    private String id;
    @SerializedName(value = "orderId")
    private String idMain;
    @SerializedName(value = "consignee")
    private String receiverName;
    @SerializedName(value = "consigneePhone")
    private String receiverPhone;
    @SerializedName(value = "addressDetail")
    private String receiverAddress;
    /**
     * The logistics company, company code and logisticsCode values come from three keys and are
     * stored side by side; none is derived from another.
     */
    @SerializedName(value = "logisticsCompany")
    private String expressCompany;
    @SerializedName(value = "logisticsCompanyCode")
    private String expressCompanyCode;
    @SerializedName(value = "logisticsCode")
    private String expressCodeNumber;
    @SerializedName(value = "remark")
    private String remark;

    /**
     * Parsed into an OrderExpressStoreBean from warehouseVo, or null when that key is missing.
     */
    @SerializedName(value = "warehouseVo")
    private OrderExpressStoreBean storeBean;
    /**
     * Uses the key orderItemProductInfos, unlike OrderBean's products, so the same
     * OrderProductBean type is filled from differently named arrays.
     */
    @SerializedName(value = "orderItemProductInfos")
    private List<OrderProductBean> productBeanList;

    @SerializedName(value = "taxationAmount")
    private double moneyTax;
    @SerializedName(value = "discountAmount")
    private double moneyDerate;
    @SerializedName(value = "deliveryMoney")
    private double moneyExpress;
    /**
     * reductionExpressPrice is kept apart from deliveryMoney; this bean does not subtract one from
     * the other.
     */
    @SerializedName(value = "reductionExpressPrice")
    private double moneyExpressDerate;
    /**
     * totalAmount is stored as sent and not recomputed from the tax, discount and delivery fields
     * above.
     */
    @SerializedName(value = "totalAmount")
    private double moneyTotal;

    @SerializedName(value = "createTime")
    private long timeCreate;
    /**
     * Each time is a long taken as received; a key left out gives 0, so 0 can't be told apart from
     * an explicit zero.
     */
    @SerializedName(value = "deliveryTime")
    private long timeExpress;
    @SerializedName(value = "successfulTradeTime")
    private long timeFinish;
    @SerializedName(value = "updateTime")
    private long timeUpdate;

    @SerializedName(value = "productType")
    private int typeProduct;
    /**
     * An int from deliveryType; OrderBean's TYPE_EXPRESS_* constants are 1 and 2, so 0 matches
     * neither.
     */
    @SerializedName(value = "deliveryType")
    private int typeExpress;
    /**
     * isComment is read as an int, not a boolean; a JSON true or false there makes Gson fail to
     * parse.
     */
    @SerializedName(value = "isComment")
    private int typeComment;
    /**
     * Four separate status codes follow, from the pay, seller, buyer and state keys; nothing here
     * combines them.
     */
    @SerializedName(value = "payStatus")
    private int statusPay;
    @SerializedName(value = "sellerStatus")
    private int statusSeller;
    @SerializedName(value = "buyerStatus")
    private int statusBuyer;
    /**
     * Read from state, a third key for order status after processStatus and tradeStatus in the
     * other beans.
     */
    @SerializedName(value = "state")
    private int statusOrder;

    public String getIdMain() {
        return idMain;
    }

    public void setIdMain(String idMain) {
        this.idMain = idMain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getExpressCodeNumber() {
        return expressCodeNumber;
    }

    public void setExpressCodeNumber(String expressCodeNumber) {
        this.expressCodeNumber = expressCodeNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public OrderExpressStoreBean getStoreBean() {
        return storeBean;
    }

    public void setStoreBean(OrderExpressStoreBean storeBean) {
        this.storeBean = storeBean;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this bean.
     */
    public List<OrderProductBean> getProductBeanList() {
        return productBeanList;
    }

    public void setProductBeanList(List<OrderProductBean> productBeanList) {
        this.productBeanList = productBeanList;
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

    public double getMoneyExpressDerate() {
        return moneyExpressDerate;
    }

    public void setMoneyExpressDerate(double moneyExpressDerate) {
        this.moneyExpressDerate = moneyExpressDerate;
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

    public long getTimeExpress() {
        return timeExpress;
    }

    public void setTimeExpress(long timeExpress) {
        this.timeExpress = timeExpress;
    }

    public long getTimeFinish() {
        return timeFinish;
    }

    public void setTimeFinish(long timeFinish) {
        this.timeFinish = timeFinish;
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

    public int getTypeExpress() {
        return typeExpress;
    }

    public void setTypeExpress(int typeExpress) {
        this.typeExpress = typeExpress;
    }

    public int getTypeComment() {
        return typeComment;
    }

    public void setTypeComment(int typeComment) {
        this.typeComment = typeComment;
    }

    public int getStatusPay() {
        return statusPay;
    }

    public void setStatusPay(int statusPay) {
        this.statusPay = statusPay;
    }

    public int getStatusSeller() {
        return statusSeller;
    }

    public void setStatusSeller(int statusSeller) {
        this.statusSeller = statusSeller;
    }

    public int getStatusBuyer() {
        return statusBuyer;
    }

    public void setStatusBuyer(int statusBuyer) {
        this.statusBuyer = statusBuyer;
    }

    public int getStatusOrder() {
        return statusOrder;
    }

    /**
     * Sets the state value only; the other status fields stay as they were.
     */
    public void setStatusOrder(int statusOrder) {
        this.statusOrder = statusOrder;
    }
}
