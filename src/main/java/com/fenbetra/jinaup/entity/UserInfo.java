/*
 * Serializable user profile that LocalUserInfo stores as Gson JSON under "user_info". Ids and
 * flags are boxed Integers that may be null, while the time fields are primitive longs that
 * default to 0.
 */
package com.fenbetra.jinaup.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public Integer uid;
    public String unionId;
    public String appOpenId;
    public String mpOpenId;
    public String phoneNumber;
    public String passwd;
    public String nickName;
    public String headUrl;
    public Integer sex;
    public long registerTime;
    public String registerIp;
    public Integer source;
    public long loginTime;
    public String loginIp;
    public Integer channelCode;
    public Integer userIdentity;
    public Integer parentId;
    public String parentName;
    public String inviteCode;
    public Integer eid;
    public String platform;
    public Integer userLevel;
    public long createTime;
    public long updateTime;
    public String trackId;

    public Integer state;
    public String imei;

    /**
     * LocalUserInfo.updateUserInfo replaces a null userType with -1 before saving, so a stored
     * profile never holds null here.
     */
    public Integer userType;
}
