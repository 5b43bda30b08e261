package com.fenbetra.jinaup.entity.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 浏览记录（本地数据库），每个商品一条，以商品id为主键
 */
@Entity
public class BrowseInfo {

    /**
     * 商品id，同一商品再次浏览时覆盖原记录
     */
    @Id
    public Long pid;
    public double price;
    public String title;
    public String imgUrl;
    /**
     * 浏览时间（毫秒数的字符串）
     */
    public String updateTime;

    @Generated
    public BrowseInfo(Long pid, double price, String title, String imgUrl,
            String updateTime) {
        this.pid = pid;
        this.price = price;
        this.title = title;
        this.imgUrl = imgUrl;
        this.updateTime = updateTime;
    }

    @Generated
    public BrowseInfo() {
    }

    public Long getPid() {
        return this.pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
