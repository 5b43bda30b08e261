/*
 * Flat product record of public fields: ids, titles, links, an image URL with size, several prices
 * as doubles, flags as ints and long time stamps.
 */
package com.fenbetra.jinaup.entity.product;

public class ProductVo {
    public int pid;
    public String title;
    public int bid;
    public String shortTitle;
    public String jumpUrl;
    public String mainImgUrl;
    public double vipPrice;
    public double earnMoney;
    public int isPresell;
    public double marketPrice;
    public int imgTag;
    public String chineseName;
    public String description;
    public int phcid;
    public String origin;
    public int totalSalesVolume;
    public double wholesalePrice;
    public int mainImgWidth;
    public int mainImgHeight;
    public double salesPrice;
    public int sortId;
    public long createTime;
    public long updateTime;
    public  String conponInfo;
    public  int isFreeTax;
    public  double supplyPrice;
    
    /**
     * Starts at 0 on each new instance unless assigned.
     */
    public int importType=0;//产品导入状态标识
    public int isFreeShipping;//包邮标识1 是 0 否
}
