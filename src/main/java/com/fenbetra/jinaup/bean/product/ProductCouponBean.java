/*
 * Carries one coupon shown on a product detail page, filled from JSON through Gson's
 * SerializedName keys, plus a local taken flag that has no annotation of its own.
 */
package com.fenbetra.jinaup.bean.product;

import com.google.gson.annotations.SerializedName;

/**
 * 商品详情页面 优惠券
 */
public class ProductCouponBean {

    /**
     * Claim-state codes: 0 means the coupon is already taken, 1 means it can still be taken.
     */
    public static final int TYPE_USER_NONE = 0;// 已领取
    public static final int TYPE_USER_CAN = 1;// 可领取

    /**
     * Values match the 1 and 2 codes held in typeRule: 1 subtracts the reduction from the price, 2
     * hands the amount back right after purchase.
     */
    public static final int TYPE_RULE_SUB = 1;// 减免
    public static final int TYPE_RULE__MONEY = 2;// 返多少

    @SerializedName("cid")
    private long id; // idTake 对应的 id

    @SerializedName("uciid")
    private long idTake; // 领取 标识

    @SerializedName("title")
    private String title;//优惠券名称

    @SerializedName("description")
    private String description;//优惠券描述

    /**
     * Both amounts are doubles; for example, full 100 with reduction 10 describes a coupon worth
     * 10 once 100 is spent.
     */
    @SerializedName("reduction")
    private double money;//优惠款项

    @SerializedName("full")
    private double moneyUse;//消费满多少可用

    @SerializedName("endTime")
    private long timeExpire;//过期时间

    @SerializedName("availabilityMsg")
    private String useTip;// 使用提示

    @SerializedName("couponRuleType")
    private int typeRule; //优惠规则类型 1：减免金额 2：立返金额

    /**
     * Holds the raw 0/1 int from isAvailability rather than a boolean; a missing key leaves 0,
     * which means not usable.
     */
    @SerializedName("isAvailability")
    private int typeUse; // 是否能使用 0 不能 1 能

    /**
     * Without an annotation, Gson maps this field by its own name, isTake; when the JSON lacks
     * that key it stays false.
     */
    private boolean isTake;//是否领取 true 领取

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdTake() {
        return idTake;
    }

    public void setIdTake(long idTake) {
        this.idTake = idTake;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoneyUse() {
        return moneyUse;
    }

    public void setMoneyUse(double moneyUse) {
        this.moneyUse = moneyUse;
    }

    public long getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(long timeExpire) {
        this.timeExpire = timeExpire;
    }

    public String getUseTip() {
        return useTip;
    }

    public void setUseTip(String useTip) {
        this.useTip = useTip;
    }

    public int getTypeRule() {
        return typeRule;
    }

    public void setTypeRule(int typeRule) {
        this.typeRule = typeRule;
    }

    public int getTypeUse() {
        return typeUse;
    }

    public void setTypeUse(int typeUse) {
        this.typeUse = typeUse;
    }

    public boolean isTake() {
        return isTake;
    }

    public void setTake(boolean take) {
        isTake = take;
    }
}
