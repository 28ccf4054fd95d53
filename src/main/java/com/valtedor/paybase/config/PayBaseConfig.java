/*
 * Holds the pay module's settings in one lazily created shared instance, which the activities read
 * for the signing key, appKey, environment and WeChat API. initPayBaseConfig must run before any
 * request is built. Until then key and appKey are null and urlType is 0, which means test.
 */
package com.valtedor.paybase.config;

import android.content.Context;
import android.text.TextUtils;

import com.valtedor.paybase.util.ShPreUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayBaseConfig {
    public String key; //用于交易信息签名比对的秘钥
    public Long appKey; //API商户appKey
    /**
     * The value 1 selects the production endpoints in every activity; any other value, including
     * the default 0, selects test.
     */
    public int urlType;
    public String wxAppId;
    public IWXAPI iwxapi;
    public static PayBaseConfig config;

    public static PayBaseConfig getInstance() {
        if (config == null) {
            config = new PayBaseConfig();
        }
        return config;
    }

    public String getKey() {
        return key;
    }

    public Long getAppKey() {
        return appKey;
    }

    public int getUrlType() {
        return urlType;
    }

    public IWXAPI getWXApi() {
        return iwxapi;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * The pay service's host for urlType 1 (production) or any other (test), read at each call
     * from the setting nybtc.server.
     */
    public static String getHost(int urlType) {
        return System.getProperty("nybtc.server", "http://127.0.0.1:8090") + (urlType == 1 ? "/pay/prod" : "/pay/test");
    }

    public void initPayBaseConfig(Context context, int urlType, Long appKey, String key,String wxAppId) {
        ShPreUtil.init(context.getApplicationContext());
        this.urlType = urlType;
        this.appKey = appKey;
        this.key = key;
        this.wxAppId = wxAppId;

        // With a null or empty wxAppId no WeChat API is created, so getWXApi keeps returning null.
        if (!TextUtils.isEmpty(this.wxAppId)) {
            iwxapi = WXAPIFactory.createWXAPI(context, this.wxAppId);
        }
    }
}
