package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * Order counts shown as badges on the mine page. An absent key parses as 0, which shows no badge.
 */
public class OrderCountBean {

    @SerializedName(value = "waitPay")
    private int waitPay;
    @SerializedName(value = "waitSend")
    private int waitSend;
    @SerializedName(value = "waitReceive")
    private int waitReceive;
    @SerializedName(value = "refund")
    private int refund;

    /**
     * Getters only, so the counts change only by parsing a new reply.
     */
    public int getWaitPay() {
        return waitPay;
    }

    public int getWaitSend() {
        return waitSend;
    }

    public int getWaitReceive() {
        return waitReceive;
    }

    public int getRefund() {
        return refund;
    }
}
