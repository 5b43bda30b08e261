package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * Real-name data for orders that need it. It is parsed from the same payload as
 * entity.setting.UserAuthInfo, or built locally from the "trueName" and "idNumber" extras.
 */
public class OrderBindBean {

    /**
     * Null when "trueName" is absent; only idCard is required non-null.
     */
    @SerializedName(value = "trueName")
    private String name;
    /**
     * Masked with a regex before display, so it must not be null once the bean exists.
     */
    @SerializedName(value = "idNumber")
    private String idCard;

    public String getName() {
        return name;
    }

    /**
     * Setters let a bean built from extras be filled field by field.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
