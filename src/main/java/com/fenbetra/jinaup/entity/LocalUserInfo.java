/*
 * Keeps the signed-in user's profile, name, id, icon and track id in static fields, backed by
 * SpUtil preferences so the values survive restarts. Each getter returns the in-memory value when
 * it is non-empty and otherwise reads the matching preference key. The profile is stored as Gson
 * JSON under "user_info" and parsed on first demand. updateUserInfo and setTrackId write through
 * to preferences, and logout clears both memory and preferences for all five keys.
 */
package com.fenbetra.jinaup.entity;

import android.text.TextUtils;

import com.fenbetra.jinaup.utils.SpUtil;
import com.google.gson.Gson;

public class LocalUserInfo {
    /**
     * Declared volatile, so a profile assigned on one thread is visible to readers on other
     * threads.
     */
    public static volatile UserInfo mUserInfo;
    public static String mUserName;
    public static String mTrackId;
    public static String mUserId;
    public static String mUserIcon;
    public static boolean is_login;
    public static boolean is_register;

    /**
     * Reads "user_info" only when nothing is cached; a missing or empty string leaves the result
     * null. Once parsed, the object is cached, and preferences are not read again until
     * updateUserInfo or logout replaces the field.
     */
    public static UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String userInfoJson = SpUtil.getString("user_info", null);
            if (!TextUtils.isEmpty(userInfoJson)) {
                mUserInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
            }
        }
        return mUserInfo;
    }

    /**
     * Sets the in-memory profile and persists it. A null profile stores an empty string, which
     * getUserInfo treats as absent. A null userType is replaced with -1 before serialisation,
     * which changes the caller's own object.
     */
    public static void updateUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        String json = "";
        if (mUserInfo != null) {
            if (mUserInfo.userType == null) {
                mUserInfo.userType = -1;
            }
            json = new Gson().toJson(mUserInfo);
        }
        SpUtil.put("user_info", json);
    }

    /**
     * When the field is null or empty, this falls back to the "user_icon" preference, defaulting
     * to null. The value it reads is not cached in the field, so every call re-reads it until the
     * field is set.
     */
    public static String getUserIcon() {
        if (TextUtils.isEmpty(mUserIcon)) {
            return SpUtil.getString("user_icon", null);
        } else {
            return mUserIcon;
        }
    }

    public static String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            return SpUtil.getString("user_id", null);
        } else {
            return mUserId;
        }
    }

    /**
     * Same fallback pattern as the other getters, using the "user_name" key with a null default.
     */
    public static String getUserName() {
        if (TextUtils.isEmpty(mUserName)) {
            return SpUtil.getString("user_name", null);
        } else {
            return mUserName;
        }
    }

    /**
     * Unlike the other getters, the fallback default here is an empty string rather than null.
     */
    public static String getTrackId() {
        if (TextUtils.isEmpty(mTrackId)) {
            return SpUtil.getString("trackId", "");
        } else {
            return mTrackId;
        }
    }

    /**
     * Updates the field and the "trackId" preference together, so getTrackId still returns the
     * value after the process restarts.
     */
    public static void setTrackId(String trackId) {
        mTrackId = trackId;
        SpUtil.put("trackId", mTrackId);
    }

    /**
     * Clears every cached field and puts null under each of the five keys. What storing null does
     * depends on SpUtil.put.
     */
    public static void logout() {
        mUserName = null;
        mUserId = null;
        mUserIcon = null;
        mUserInfo = null;
        mTrackId = null;
        SpUtil.put("user_info", null);
        SpUtil.put("user_name", null);
        SpUtil.put("user_icon", null);
        SpUtil.put("user_id", null);
        SpUtil.put("trackId", null);
    }

    /**
     * Delegates entirely to logout.
     */
    public static void clear() {
        logout();
    }
}
