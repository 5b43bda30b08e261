/*
 * Fixes BaseEntity's type parameter to a list of ResultBean. Each entry keeps amounts, fee, tax,
 * states, order ids and the thr-prefixed fields as plain strings.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

import java.util.List;

public class ApplyCashListInfo  extends BaseEntity<List<ApplyCashListInfo.ResultBean>> {

    public static class ResultBean {

        public String applyAmount;
        public String createTime;
        public String currentAmount;
        public String description;
        public String incomeTax;
        public String orderId;
        public String processFee;
        public String state;
        public String thrChannel;
        public String thrError;
        public String thrOrder;
        public String thrState;
        public String uid;
        public String upanid;
        public String updateTime;
        /**
         * Typed as a String here rather than as a nested object.
         */
        public String userPayeeAccountNumberVo;
    }
}
