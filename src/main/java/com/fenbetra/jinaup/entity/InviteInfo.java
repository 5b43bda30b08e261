/*
 * Flat record of a user's ids, nickname, head URL, login and register data, parent, invite code
 * and status values. The numeric fields are primitives, so a missing value reads as 0.
 */
package com.fenbetra.jinaup.entity;

public class InviteInfo {
    public int uid;
    public String unionId;
    public String appOpenId;
    /**
     * mpOpenId, phoneNumber, passwd, platform and eid are typed Object, so a value of any type, or
     * null, can be held without a type error.
     */
    public Object mpOpenId;
    public Object phoneNumber;
    public Object passwd;
    public String nickName;
    public String headUrl;
    public long registerTime;
    public String registerIp;
    public long loginTime;
    public String loginIp;
    public int source;
    public int sex;
    public int userIdentity;
    public int parentId;
    public Object platform;
    public Object eid;
    public int channelCode;
    public int userLevel;
    public String inviteCode;
    public long createTime;
    public long updateTime;
    public int userType;
    public int state;
    public String imei;
    public String parentName;
}
