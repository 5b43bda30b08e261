/*
 * Address record in which every field is a string: consignee and phone, a detail line, a tag, and
 * id and name pairs for country, province, city and area. It is Serializable, so instances can go
 * through Java serialization.
 */
package com.fenbetra.jinaup.entity.setting;

import java.io.Serializable;

public class ReceivingAddress implements Serializable {
    public String address;
    public String addressDetail;
    public String addressTag; // 1 公司 2 家 3 学校
    public String areaId;
    public String areaName;
    public String cityId;
    public String cityName;
    public String consignee;
    public String consigneePhone;
    public String countryId;
    public String countryName;
    public String createTime;
    public String provinceId;
    public String provinceName;
    public String state;
    public String uaid;
    public String uid;
    public String updateTime;
}
