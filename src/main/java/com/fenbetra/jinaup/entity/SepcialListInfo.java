/*
 * Describes a special listing by id, name, type and image, grouped into anchors that each own a
 * list of ProductsBean. ProductsBean is Serializable, so instances can be written through Java
 * serialization. The three SpecialInfo classes each wrap a plain product list.
 */
package com.fenbetra.jinaup.entity;

import java.io.Serializable;
import java.util.List;

public class SepcialListInfo {

    public int siid;
    public String specialName;
    public int specialType;
    public String specialImg;
    public List<AnchorsBean> anchors;

    /**
     * Groups products under a name, a description, a uiType and a sortId; products stays null
     * unless it is filled.
     */
    public static class AnchorsBean {

        public int said;
        public String anchorName;
        public String anchorDesc;
        public int uiType;
        public int sortId;
        public int sidd;
        public List<ProductsBean> products;


    }

    /**
     * Mirrors ProductListInfo.ResultBean, but types productType and the isHot, isNew, isSelf and
     * isRecommend flags as int, so a missing value reads as 0 rather than null. It also holds
     * discountAmount as a double and customerService as a String.
     */
    public static class ProductsBean implements Serializable {

        public int pid;
        public int basePid;
        public int bid;
        public int uid;
        public Object sstid;
        public int swid;
        public int usiid;
        public int importType;
        public int originalPid;
        public int productType;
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
        public String customerService;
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
        public int isHot;
        public int isNew;
        public int isSelf;
        public int isRecommend;
        public int isFreeTax;
        public int isFreeShipping;
        public int isSowing;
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
        public double discountAmount;
        public int isPresell;
        public double memberDiscountPrice;
        public int productAscription;
        public Object supplierProductPictureVoList;
        public Object supplierProductSkuVoList;
        public Object warehouseVo;
        public Object shippingTemplatesVo;
        public Object productStatisticsVo;
        public Object skuKey;
        public Object productGroupInfoVoList;
        public Object productSeckillInfoVoList;
        /**
         * seckillStartTime, seckillEndTime and shareUrl appear in this product type but not in
         * ResultBean.
         */
        public Object seckillStartTime;
        public Object seckillEndTime;
        public Object attributeNameVoList;
        public Object shareUrl;
        public int sortId;
        public int commissionAmount;
        public double earnMoney;
        public int userIdentity;
    }

    /**
     * SpecialInfo1, SpecialInfo2 and SpecialInfo3 are structurally identical, each holding only a
     * products list, and differ only in name.
     */
    public static class SpecialInfo1 {
        public List<ProductsBean> products;
    }

    public static class SpecialInfo2 {
        public List<ProductsBean> products;
    }

    public static class SpecialInfo3 {
        public List<ProductsBean> products;
    }
}
