package com.valvavan.nybtc.constant;

/**
 * Keys and ids handed to the sign-in, pay and chat modules. The third-party ids are placeholders:
 * the real ones belong to the publisher's accounts.
 */
public class Constants {

    /** The sign-in (UUC) server: the same host as the app's own server. */
    public static final String LOGIN_CLIENT_HOST = URLAPI.HOST;
    public static final String LOGIN_CLIENT_ID = "nybtc-app";
    public static final String LOGIN_CLIENT_SECRET = "nybtc-app-secret";

    public static final String LOGIN_QQ_ID = "nybtc-qq";
    public static final String LOGIN_WEIBO_KEY = "nybtc-weibo";
    public static final String AppID_WEIXIN = "wx-nybtc";
    public static final String PAY_LOGIN_WECHAT_ID = AppID_WEIXIN;

    /** The cashier: 1 selects its production host; appKey and key sign each request. */
    public static final int PAY_URL_TYPE = 1;
    public static final Long PAY_APP_KEY = 10000L;
    public static final String PAY_SIGN_KEY = "nybtc-pay-key";

    /** The customer-service chat's setting id. */
    public static final String XIAONENG_ID = "kf_nybtc_1000_template";

    /** Set when a shipment was edited, so the order detail reloads once on its next resume. */
    public static boolean ORDER_SHIP_EDIT_REFRESH = false;
}
