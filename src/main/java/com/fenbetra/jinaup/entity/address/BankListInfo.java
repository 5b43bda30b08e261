/*
 * Plain data holder with public fields and no logic: a message, an int result code, a long time
 * value and a list of nested BankInfo entries, each made only of string fields.
 */
package com.fenbetra.jinaup.entity.address;

import java.util.List;

public class BankListInfo {

    public String message;
    public int res_code;
    public long systemTime;
    public List<BankInfo> result;

    public static class BankInfo {

        public String appPicUrl;
        public String banckCode;
        public String banckName;
        public String biid;
        public String createTime;
        public String parentId;
        public String pcPicUrl;
        public String sortId;
        public String state;
        public String updateTime;
    }

}
