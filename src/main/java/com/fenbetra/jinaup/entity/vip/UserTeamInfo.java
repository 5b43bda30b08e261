/*
 * Fixes BaseEntity's type parameter to a list of UserTeamBean, each describing one sub-user by
 * uid, nickname, phone, avatar URL, type, register time, spending, order count and team size, all
 * as strings.
 */
package com.fenbetra.jinaup.entity.vip;

import com.fenbetra.jinaup.entity.BaseEntity;

import java.util.List;

public class UserTeamInfo extends BaseEntity<List<UserTeamInfo.UserTeamBean>> {


    public static class UserTeamBean {

        public String subUserType;
        public String subConsumptionAmount;
        public String subNickName;
        public String subTeamMemberCount;
        public String subUid;
        public String subRegisterTime;
        public String subHeadUrl;
        public String utiid;
        public String subOrderNumber;
        public String createTime;
        public String uid;
        public String updateTime;
        public String subPhoneNum;
        public String subTeamInfoVos;

    }
}
