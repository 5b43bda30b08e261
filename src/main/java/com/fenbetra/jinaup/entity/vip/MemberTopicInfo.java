/*
 * Topic record with string ids, type, state and text, and an image URL whose width and height are
 * ints.
 */
package com.fenbetra.jinaup.entity.vip;

public class MemberTopicInfo {

    public String createTime;
    public String tid;
    public int imgWidth;
    public int imgHeight;
    public String topicType;
    public String state;
    public String description;
    public String title;
    public String imgUrl;
    public String updateTime;

}
