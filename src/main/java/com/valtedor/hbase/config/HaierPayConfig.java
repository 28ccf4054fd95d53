/*
 * Keeps process-wide payment settings in one lazily created instance: the URL that prepares a
 * payment, the WeChat app id, and a WeChat API object built and registered from that id.
 * initPayConfig has to run before the delegations read them, as each getter returns null until
 * then.
 */
package com.valtedor.hbase.config;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * describe: paySDK 需要的默認配置工具
 * 請在 application 中 儘早完成配置信息
 */

public class HaierPayConfig {

    private static HaierPayConfig config;
    private IWXAPI iwxapi;
    private String payUrl;
    private String wechatAppId;

    private HaierPayConfig(){}

    public static HaierPayConfig getInstance(){
        if(config == null){
            config = new HaierPayConfig();
        }
        return config;
    }

    /**
     * 完成SDK 支付對象初始化
     *
     * @param applicationContext  全局的上下文
     * @param wechatAppId      微信支付的AppId
     * @param payUrl    請求支付預處理的url
     */
    public void initPayConfig(Context applicationContext, String wechatAppId, String payUrl){

        // A null context returns before any field is set, so earlier values stay as they were.
        if(applicationContext == null){
            return;
        }
        this.wechatAppId = wechatAppId;
        this.payUrl = payUrl;
        // A null or empty id is still stored, but no API object is made and any earlier one is
        // kept.
        if(!TextUtils.isEmpty(wechatAppId)){
            iwxapi = WXAPIFactory.createWXAPI(applicationContext, wechatAppId, false);
            iwxapi.registerApp(wechatAppId);
        }

    }

    public String getPayUrl() {
        return payUrl;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public String getWechatAppId(){
        return wechatAppId;
    }

}
