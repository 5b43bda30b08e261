/*
 * Copies one flash-sale product from a home-page result into a list item, so that the item carries
 * the sale's start and end times along with the product's own fields. Invalid or missing input
 * returns the target unchanged.
 */
package com.fenbetra.jinaup.utils;

import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;

/**
 * 首页数据转换
 */
public class EntityUtils {

    /**
     * 把秒杀区第index个商品的字段复制到info（通常是SpikeProduct）并返回info；
     * 开始/结束时间取自秒杀区本身
     */
    public static PreparHomeListInfo.CommonListInfo setItemSpikeData(HomeListInfo.ResultBean bean, int index,
                                                                     PreparHomeListInfo.CommonListInfo info) {
        // A null argument, a missing sale list or an out-of-range index returns info as it was,
        // possibly null, so callers need no bounds check; e.g. index 3 on a list of size 3 is
        // rejected.
        if (bean == null || info == null || bean.spike == null || index < 0 || index >= bean.spike.size()) {
            return info;
        }
        HomeListInfo.ItemsBean item = bean.spike.get(index);
        if (item == null) {
            return info;
        }
        // The times come from the sale section, not from the item, so every product copied from
        // the same bean shares one countdown window.
        info.startTime = bean.startTime;
        info.endTime = bean.endTime;
        // Fields are assigned one by one; a field added to both classes but not copied here keeps
        // whatever value info already held.
        info.type = item.type;
        info.updateTime = item.updateTime;
        info.createTime = item.createTime;
        info.phid = item.phid;
        info.pictUrl = item.pictUrl;
        info.pictWidth = item.pictWidth;
        info.pictHight = item.pictHight;
        info.mainImgUrl = item.mainImgUrl;
        info.mainImgWidth = item.mainImgWidth;
        info.mainImgHeight = item.mainImgHeight;
        info.marketPrice = item.marketPrice;
        info.salesPrice = item.salesPrice;
        info.salesStore = item.salesStore;
        info.totalStore = item.totalStore;
        info.seckillPrice = item.seckillPrice;
        info.earnMoney = item.earnMoney;
        info.vipPrice = item.vipPrice;
        info.pageType = item.pageType;
        info.uiType = item.uiType;
        info.pid = item.pid;
        info.imgUrl = item.imgUrl;
        info.title = item.title;
        info.contentType = item.contentType;
        info.contentValue = item.contentValue;
        info.jumpUrl = item.jumpUrl;
        info.sortId = item.sortId;
        info.state = item.state;
        info.imgWidth = item.imgWidth;
        info.imgHeight = item.imgHeight;
        return info;
    }
}
