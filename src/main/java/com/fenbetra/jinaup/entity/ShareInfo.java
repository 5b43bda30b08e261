package com.fenbetra.jinaup.entity;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; isCheck is local selection state that the
 * server does not send.
 */
public class ShareInfo implements Serializable {


    /**
     * createTime : null
     * imgHeight : 300
     * imgUrl : 200
     * imgWidth : 200
     * sortId : 100
     * state : 2
     * title : string
     * updateTime : null
     * upid : 105953
     */

    public long createTime;
    public int imgHeight;
    public String imgUrl;
    public int imgWidth;
    public int sortId;
    public int state;
    public String title;
    public long updateTime;
    public int upid;
    public boolean isCheck = false;

}
