package com.fenbetra.jinaup.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope read through getters. It uses the same JSON keys as entity.BaseEntity
 * (res_code, message, systemTime, result); only the Java names differ. A code of 1 means success,
 * and CommonViewModel fills in -1 for local failures.
 */
public class BaseBean<T> {

    /**
     * An absent "res_code" parses as 0, which is not the success code.
     */
    @SerializedName("res_code")
    private int code;

    @SerializedName("message")
    private String message;

    /**
     * Server time of the reply in milliseconds. It stays 0 when "systemTime" is absent.
     */
    @SerializedName("systemTime")
    private long time;

    /**
     * Stays null when "result" is absent or null.
     */
    @SerializedName("result")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
