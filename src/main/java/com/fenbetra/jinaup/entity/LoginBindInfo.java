/*
 * Data holder that mixes user profile fields (ids, nickname, invite code, parent, user type and
 * track id) with paging values and device and app fields. Many fields are typed Object, so values
 * of any type, or null, can be held there without a type error.
 */
package com.fenbetra.jinaup.entity;

public class LoginBindInfo {
    public long loginTime;
    public int pageSize;
    public int redisPageIndex;
    public String loginIp;
    public String headUrl;
    public int sex;
    public String unionId;
    public Object mpOpenId;
    public String phoneNumber;
    public Object platform;
    public Object systemVersion;
    public Object updateTime;
    public String parentName;
    public Object parentId;
    public Object ids;
    public Object userIdentity;
    public Object eid;
    public Object source;
    public Object passwd;
    public Object deviceVersion;
    public String inviteCode;
    public String imei;
    public Object deviceId;
    /**
     * userLevel and userType are boxed, so null means the value is absent; the primitive sex,
     * pageSize, pageIndex, redisPageIndex and uid read as 0 when unset.
     */
    public Integer userLevel;
    public String appOpenId;
    public Object registerTime;
    public Object channelCode;
    public Integer userType;
    public String registerIp;
    public Object state;
    public Object net;
    public Object createTime;
    public Object channel;
    public Object appShort;
    public Object appVersion;
    public String nickName;
    public Object phoneModel;
    public String trackId;
    public int pageIndex;
    public int uid;


}
