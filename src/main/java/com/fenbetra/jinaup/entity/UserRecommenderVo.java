/*
 * Recommender entry with an id, a nickname, a head URL, an invite total, a state, timestamps and a
 * sort order; every field is boxed and may be null.
 */
package com.fenbetra.jinaup.entity;

public class UserRecommenderVo {
    public Long uid;
    public String nickName;
    public String headUrl;
    public Integer totalInviteNumber;
    public Integer state;
    public Long createTime;
    public Long updateTime;
    public Integer sortId;
}
