/*
 * Carries one cart line's quantity and money total as a Gson-mapped data holder; pid, skuKey and
 * buyNum bind to JSON keys of the same names, and only moneyTotal is renamed.
 */
package com.fenbetra.jinaup.bean.cart;

import com.google.gson.annotations.SerializedName;

public class CartMoneyBean {
    private long pid;
    private String skuKey;
    private int buyNum;
    /**
     * Read from and written as totalAmount; stays 0.0 when the key is absent.
     */
    @SerializedName("totalAmount")
    private double moneyTotal;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getSkuKey() {
        return skuKey;
    }

    public void setSkuKey(String skuKey) {
        this.skuKey = skuKey;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }
}
