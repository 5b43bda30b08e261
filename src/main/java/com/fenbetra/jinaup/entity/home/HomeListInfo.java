/*
 * Holds a message, result code, time value and a list of ResultBean sections, each with a type,
 * title, link, picture size, start and end time and two item lists. SpikeBean is a smaller record
 * of stock, prices and main image. ItemsBean merges picture, layout and product fields and is the
 * only Serializable type here, so it can go through Java serialization.
 */
package com.fenbetra.jinaup.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeListInfo {

    public String message;
    public int res_code;
    public long systemTime;
    public List<ResultBean> result;

    public static class ResultBean {

        public String type;
        public String title;
        public String jumpUrl;
        public String pictUrl;
        public int pictWidth;
        public int pictHight;
        public String startTime;
        public String endTime;
        /**
         * Both lists hold ItemsBean, and SpikeBean is instead referenced from PreparHomeListInfo.
         */
        public List<ItemsBean> spike;
        public List<ItemsBean> items;
    }

    public static class SpikeBean {

        public int totalStore;
        public int salesStore;
        public double salesPrice;
        public int mainImgHeight;
        public double mainImgWidth;
        public String mainImgUrl;
        public double marketPrice;
        public String title;
        public String jumpUrl;
        public double earnMoney;
        public double vipPrice;
    }

    public static class ItemsBean implements Serializable{

        public int pid;
        public String title;
        public String imgUrl;
        public String pictUrl;
        public String jumpUrl;
        public String type;
        public int contentType;
        public int contentValue;
        public int imgWidth;
        public int imgHeight;
        public int pictHight;
        public int pictWidth;
        public String pictJumpUrl;
        public double mainImgWidth;
        public int pageType;
        public double earnMoney;
        public double vipPrice;
        public int totalStore;
        public double seckillPrice;
        public int uiType;
        public int phid;
        public int mainImgHeight;
        public double salesPrice;
        public int salesStore;
        public double marketPrice;
        public String mainImgUrl;
        public int sortId;
        public int state;
        public long createTime;
        public long updateTime;
        /**
         * Starts false on each new instance, and nothing in this class changes it.
         */
        public boolean isCheck=false;
    }
}
