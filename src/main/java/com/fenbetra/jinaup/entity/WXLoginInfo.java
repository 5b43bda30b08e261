/*
 * Login result holding a track id, an isBindPhone int, the UserInfo profile, and OAuth profile
 * fields in WxOauthJsonBean.
 */
package com.fenbetra.jinaup.entity;

import java.util.List;

public class WXLoginInfo {
    public String trackId;
    public int isBindPhone;
    public UserInfo userInfo;
    public WxOauthJsonBean wxOauthJson;


    public static class WxOauthJsonBean {
        public String openid;
        public String nickname;
        public int sex;
        public String language;
        public String city;
        public String province;
        public String country;
        public String headimgurl;
        public String unionid;
        /**
         * Declared as a wildcard list, so its element type is not fixed and elements can only be
         * read as Object.
         */
        public List<?> privilege;
    }
}
