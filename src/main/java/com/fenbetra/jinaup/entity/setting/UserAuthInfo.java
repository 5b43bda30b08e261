package com.fenbetra.jinaup.entity.setting;

/**
 * Identity review record; state decides whether refuseReason matters.
 */
public class UserAuthInfo {
    public String createTime;
    public String idFrontImgUrl; //正面照
    public String idNumber;  //身份证号
    public String idReverseImgUrl;  //反面照
    public String refuseReason;   //拒绝原因
    /**
     * Only state "2" has a refuseReason worth showing.
     */
    public String state;     //0待审核, 2 拒绝, 1 同意
    public String trueName; //真实姓名
    public String uid;
    public String updateTime;
}
