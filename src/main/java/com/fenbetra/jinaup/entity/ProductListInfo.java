/*
 * Product list response holding a message, a code, a server time and a list of ResultBean items.
 * It repeats BaseEntity's envelope fields rather than extending it, and here res_code and
 * systemTime are primitives, so a missing value reads as 0 instead of null.
 */
package com.fenbetra.jinaup.entity;

import java.util.List;

public class ProductListInfo {

    public String message;
    public List<ResultBean> result;
    public int res_code;
    public long systemTime;

    /**
     * One product entry with ids, double prices, flags and image size; many nested sections (SKU,
     * pictures, warehouse, shipping, statistics, group and seckill lists) are held as untyped
     * Object.
     */
    public static class ResultBean {

        public int pid;
        public int basePid;
        public int bid;
        public int uid;
        public Object sstid;
        public int swid;
        public int usiid;
        public int importType;
        public int originalPid;
        /**
         * productType and the isHot, isNew, isSelf and isRecommend flags are boxed and may be
         * null, unlike int flags such as isFreeTax, which read 0 when unset.
         */
        public Integer productType;
        public int authState;
        public int state;
        public int totalSales;
        public String barCode;
        public double storePrice;
        public double marketPrice;
        public double vipPrice;
        public double supplyPrice;
        public double salesPrice;
        public double wholesalePrice;
        public Object customerService;
        public String title;
        public String shortTitle;
        public String unitMeasure;
        public String unitMeasureValue;
        public int weight;
        public double sowingPrice;
        public Object buyNum;
        public int cid;
        public int settlementMethod;
        public long productionDate;
        public int limitedNumber;
        public String country;
        public String origin;
        public Integer isHot;
        public Integer isNew;
        public Integer isSelf;
        public Integer isRecommend;
        public int isFreeTax;
        public int isFreeShipping;
        public int deliveryCode;
        public Object description;
        public long createTime;
        public long updateTime;
        public Object productSkuVo;
        public String mainImgUrl;
        public int mainImgWidth;
        public int mainImgHeight;
        public Object productPictureVoList;
        public Object estimatedTax;
        public int deductionPoints;
        public Object discountAmount;
        public int isPresell;
        public double memberDiscountPrice;
        public int productAscription;
        public Object supplierProductPictureVoList;
        public Object warehouseVo;
        public Object shippingTemplatesVo;
        public Object productStatisticsVo;
        public Object skuKey;
        public Object productGroupInfoVoList;
        public Object productSeckillInfoVoList;
        public int sortId;
        public int isSowing;
        public Object attributeNameVoList;
        public Object supplierProductSkuVoList;
        public int commissionAmount;
        public double earnMoney;
        public int userIdentity;
        /**
         * Starts as false on every new instance unless it is set afterwards.
         */
        public boolean isLinear = false;

    }
}
