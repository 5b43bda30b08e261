/*
 * Holds a message, result code, time value and a list of ResultBean categories, each with int id,
 * level, parent id, sort order and state, and long time stamps.
 */
package com.fenbetra.jinaup.entity.category;

import java.util.List;

public class CategoryTitleInfo {

    public String message;
    public int res_code;
    public long systemTime;
    public List<ResultBean> result;

    public static class ResultBean {

        public Object baseProductTaxVo;
        public int cid;
        public int clevel;
        public String cname;
        public long createTime;
        public Object imgUrl;
        public int parentId;
        public int sortId;
        public int state;
        public long updateTime;
    }
}
