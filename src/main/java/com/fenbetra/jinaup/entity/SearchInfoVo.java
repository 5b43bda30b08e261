/*
 * Flat product record from search that combines product ids, prices, flags and image data with
 * request-style fields such as paging, device, platform and suggest values.
 */
package com.fenbetra.jinaup.entity;

public class SearchInfoVo {

    public int pid;
    public int basePid;
    /**
     * swid, sstid, unitMeasureValue, productionDate, the image sizes and shortTitle are Object
     * here, while ProductListInfo.ResultBean types them as int, String or long, so code that moves
     * values between the two types must convert them.
     */
    public Object swid;
    public int importType;
    public int originalPid;
    public Object sstid;
    public Integer productType;
    public String barCode;
    public String unitMeasure;
    public Object unitMeasureValue;
    public int weight;
    public double supplyPrice;
    public double marketPrice;
    public double storePrice;
    public double salesPrice;
    public String country;
    public String origin;
    public Object productionDate;
    public int uid;
    public int usiid;
    public int bid;
    public int cid;
    public String mainImgUrl;
    public Object mainImgWidth;
    public Object mainImgHeight;
    public Object shortTitle;
    public String title;
    public Object description;
    public double vipPrice;
    public double wholesalePrice;
    public double sowingPrice;
    public int limitedNumber;
    public long createTime;
    public long updateTime;
    public int productAscription;
    public int state;
    public Object ids;
    /**
     * pageIndex, pageSize and redisPageIndex are primitive ints, so they default to 0 when unset.
     */
    public int pageIndex;
    public int pageSize;
    public Object phoneModel;
    public Object systemVersion;
    public Object channel;
    public Object appShort;
    public Object appVersion;
    public Object deviceVersion;
    public Object net;
    public Object deviceId;
    public Object platform;
    public Object imei;
    public Object suggest;
    public int redisPageIndex;
    /**
     * isSelf, deliveryCode, isHot, isNew and isRecommend are boxed and may be null; the other
     * flags are ints that default to 0.
     */
    public Integer isSelf;
    public Object sex;
    public int authState;
    public int deductionPoints;
    public Integer deliveryCode;
    public Integer isHot;
    public Integer isNew;
    public Integer isRecommend;
    public int isPresell;
    public int isFreeTax;
    public int isFreeShipping;
    public int isSowing;
    public int sortId;
    public int totalSales;
    public double earnMoney;
    public int commissionAmount;
    public int userIdentity;

}
