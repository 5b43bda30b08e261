package com.fenbetra.jinaup.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * Delivery address inside an order preview ("userAddressVo"). It has the shape of
 * entity.setting.ReceivingAddress, so its id is the "uaid" that the address picker returns as
 * "addressId".
 */
public class OrderAddressBean {

    /**
     * Kept as a String because it is sent back as the "addressId" form field.
     */
    @SerializedName(value = "uaid")
    private String addressId;
    @SerializedName(value = "consignee")
    private String name;
    /**
     * Phone kept as text, so leading zeros and separators survive.
     */
    @SerializedName(value = "consigneePhone")
    private String phone;
    /**
     * The full address text, the same key OrderBean reads its receiverAddress from.
     */
    @SerializedName(value = "addressDetail")
    private String address;

    /**
     * No setters: every field comes from JSON and stays null when its key is absent.
     */
    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
