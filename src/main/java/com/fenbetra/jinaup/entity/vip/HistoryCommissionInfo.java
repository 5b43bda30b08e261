/*
 * Fixes BaseEntity's type parameter to a list of CommissionBean, each all strings: amount,
 * currentAmount, business and commission fields, level, description, symbol, month and ueblid,
 * matching CommissionListInfo's bean minus its buyer fields.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

import java.util.List;

public class HistoryCommissionInfo extends BaseEntity<List<HistoryCommissionInfo.CommissionBean>> {
    public static class CommissionBean {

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
        public String month;
        public String ueblid;
    }
}
