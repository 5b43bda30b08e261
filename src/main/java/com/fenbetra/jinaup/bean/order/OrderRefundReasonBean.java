package com.fenbetra.jinaup.bean.order;

/**
 * One refund reason in the apply picker. The list is built locally, so no JSON keys are needed;
 * only the reason text is sent on submit.
 */
public class OrderRefundReasonBean {

    private String id;
    private String reason;
    private boolean isCheck;// 标记当前是否被选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Flips this reason only; clearing the others is left to the caller.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
