/*
 * Fixes BaseEntity's type parameter to a list of CommissionListBean, each an all-string entry with
 * amount, currentAmount, business and commission type fields, level, description, symbol and
 * month.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

import java.util.List;

public class CommissionListInfo extends BaseEntity<List<CommissionListInfo.CommissionListBean>> {

    public static class CommissionListBean {

        public String businessValue;
        public String commissionLevel;
        public String commissionType;
        public String createTime;
        public String amount;
        public String businessType;
        public String currentAmount;
        public String uid;
        public String updateTime;
        public String description;
        public String symbol;
        /**
         * These buyer fields and ssss set this bean apart from
         * HistoryCommissionInfo.CommissionBean, which shares all its other fields.
         */
        public String buyerNickName;
        public String month;
        public String ssss;
        public String buyerHeadUrl;
        public String buyerUid;
        public String ueblid;

    }
}
