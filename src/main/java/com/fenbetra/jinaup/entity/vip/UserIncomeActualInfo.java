/*
 * Fixes BaseEntity's type parameter to one ResultBean of income totals, balance, withdrawal
 * figures and purchasingPower, each a string, plus uid and times.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

public class UserIncomeActualInfo extends BaseEntity<UserIncomeActualInfo.ResultBean> {

    public static class ResultBean {

        public String createTime;
        public String withdrawalsLoading;
        public String withdrawals;
        public String totalIncome;
        public String balance;
        public String purchasingPower;
        public String uid;
        public String updateTime;
    }
}
