/*
 * Coupon record made only of strings: ids, title and description, rule, type and settlement codes,
 * start and end times, the full and reduction values, and an availability flag with a message, so
 * callers must parse any numbers.
 */
package com.fenbetra.jinaup.entity.setting;

public class UserCouponInfo {

    public String availabilityMsg;
    public String createTime;
    public String isAvailability;
    public String state;
    public String title;
    public String uciid;
    public String uid;
    public String cid;
    public String couponPublisher;
    public String couponPublisherType;
    public String couponRuleType;
    public String couponType;
    public String description;
    public String endTime;
    public String full;
    public String obtainMethod;
    public String reduction;
    public String settlementType;
    public String startTime;
    public String updateTime;
    public String userId;
    public String couponTypeValue;
}
