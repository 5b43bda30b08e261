/*
 * Flat banner record in which every value is a string, counts and times included, with five
 * generic param slots and three topimage variants besides imgUrl.
 */
package com.fenbetra.jinaup.entity.banner;

public class BannerVo {

    public String advid;
    public String advuid;
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String status;
    public String clickcount;
    public String ctime;
    public String topimage2;
    public String hits;
    public String typeid;
    public String channelid;
    public String topimage1;
    public String topimage;
    public String imgUrl;
    public String listorder;
    
}
