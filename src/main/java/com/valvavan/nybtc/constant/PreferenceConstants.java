/*
 * Holds nine fixed string constants, grouped here for use as preference file names and keys;
 * stored data is found by its exact string, so changing a value loses anything saved under the old
 * one.
 */
package com.valvavan.nybtc.constant;

public class PreferenceConstants {
    public static final String FILE_NAME_LOGIN = "LOGIN";
    public static final String FILE_NAME = "SHARE_DATE";
    public static final String IS_FIRST_IN = "is_first_in";           // 是否第一次启动
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public static final String MOBILE = "mobile";
    public static final String KEFU_PHONE = "kefu_phone";
    public static final String XN_UNREAD_COUNT = "xn_unread_count";
    public static final String DEVICE_TOKEN = "device_token";
}
