/*
 * Fixes BaseEntity's type parameter to one CommissionDetailsBean holding two commission totals as
 * strings.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

public class CommissionDetailsInfo extends BaseEntity<CommissionDetailsInfo.CommissionDetailsBean> {

    public static class CommissionDetailsBean {
        public String saleTotalCommission;
        public String managementTotalCommission;
    }
}
