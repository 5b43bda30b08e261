package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * The warehouse a sub-order ships from ("warehouseVo"). Only its name is shown.
 */
public class OrderExpressStoreBean {

    /**
     * Null when the warehouse object lacks "name".
     */
    @SerializedName(value = "name")
    private String name;

    public String getName() {
        return name;
    }
}
