/*
 * Groups content by kind: an instance has a type string and one field per kind, each a small
 * wrapper around an items list. Several wrappers extend CommonListInfo, so they carry both a list
 * and one flat record of picture, price, stock and paging fields. SixProductTitle alone has a
 * constructor.
 */
package com.fenbetra.jinaup.entity.home;

import java.util.List;

public class PreparHomeListInfo {

    public String type;
    public CarouselImg carouselImg;
    public SpecialColumn specialColumn;
    public CarouselProduct carouselProduct;
    public Selected selected;
    public AdThree adThree;
    public AdOne adOne;
    public SixProduct sixProduct;
    public AdFour adFour;
    public SpikeProduct spikeProduct;


    public static class CarouselImg {
        public List<HomeListInfo.ItemsBean> items;

    }

    public static class SpecialColumn {
        public List<HomeListInfo.ItemsBean> items;

    }

    public static class CarouselProduct {
        public List<HomeListInfo.ItemsBean> items;

    }

    /**
     * Selected and SpikeProduct hold SpikeBean lists, while the other wrappers hold ItemsBean
     * lists.
     */
    public static class Selected {
        public List<HomeListInfo.SpikeBean> items;

    }
    /**
     * AdOne declares no items list, so its content lies only in the fields it inherits from
     * CommonListInfo.
     */
    public static class AdOne extends CommonListInfo{
    }

    public static class SixProduct extends CommonListInfo{
        public List<HomeListInfo.ItemsBean> items;

    }

    public static class SpikeProduct extends CommonListInfo{
        public List<HomeListInfo.SpikeBean> items;

    }

    public static class AdFour extends CommonListInfo{
        public List<HomeListInfo.ItemsBean> items;

    }

    public static class AdThree {
        public List<HomeListInfo.ItemsBean> items;

    }

    /**
     * Its own type and title hide the CommonListInfo fields of the same names, so code reading
     * them through a CommonListInfo reference sees the inherited fields, which the constructor
     * never sets.
     */
    public static class SixProductTitle extends CommonListInfo{
        public String type;
        public String title;
        public int tag;
        public boolean isMore;

        /**
         * Parameters run type, title, isMore, tag, unlike the field order, so callers must pass
         * the boolean before the int.
         */
        public SixProductTitle(String type, String title,boolean isMore,int tag){
            this.type=type;
            this.title=title;
            this.tag=tag;

            this.isMore=isMore;
        }
    }

    public static class CommonListInfo {
        public long updateTime;
        public long createTime;
        public String type;
        public String startTime;
        public String endTime;
        public int phid;
        public String pictUrl;
        public int pictWidth;
        public int pictHight;
        public String mainImgUrl;
        public double mainImgWidth;
        public int mainImgHeight;
        public double marketPrice;
        public double salesPrice;
        public int salesStore;
        public int totalStore;
        public double seckillPrice;
        public double earnMoney;
        public double vipPrice;
        public int pageType;
        public int uiType;
        public int pid;
        public String imgUrl;
        public String title;
        public int contentType;
        public int contentValue;
        public String jumpUrl;
        public int sortId;
        public int state;
        public int imgWidth;
        public int imgHeight;
    }
}
