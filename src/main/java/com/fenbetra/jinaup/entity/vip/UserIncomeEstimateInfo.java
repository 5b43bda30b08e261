/*
 * Declares its own message, res_code, systemTime and result; res_code and systemTime are boxed, so
 * they stay null rather than 0 when never set.
 */
package com.fenbetra.jinaup.entity.vip;

public class UserIncomeEstimateInfo {

    public String message;
    public Integer res_code;
    public Long systemTime;
    public ResultBean result;

    /**
     * Every figure, counts included, is a string, so sums or comparisons need parsing first.
     */
    public static class ResultBean {

        public String monthIncome;
        public String updateTime;
        public String todayIncome;
        public String totalIncome;
        public String todayOrderNumber;
        public String createTime;
        public String estimateBalance;
        public String todaySalesVolume;
        public String monthOrderNumber;
        public String totalMemberNumber;
        public String uid;
        public String monthSalesVolume;
        public String totalInviteNumber;
        public String totalTurnover;
    }
}
