/*
 * Handles WeChat payment. Support is judged from the API level that the installed WeChat client
 * reports through the shared config's API object. Paying posts the order ids to the configured
 * URL, and the listener either reports a failure to the caller's handler or passes a successful
 * JSON reply to getDataToPay, which builds and sends a WeChat pay request. The config must already
 * hold the API object, app id and URL.
 */
package com.valtedor.hbase.delegation;

import android.content.Context;
import android.util.Log;

import com.valtedor.hbase.api.PayResponseHandler;
import com.valtedor.hbase.config.HaierPayConfig;
import com.valtedor.hbase.remote.OKHttp3Util;
import com.valtedor.hbase.remote.ResponseListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 微信支付操作代理类
 */

public class WeChatPayDelegation  implements PayDelegation{

    private static final String TAG = WeChatPayDelegation.class.getSimpleName();
    private static final int OKHTTP_REQUEST_FAIL = -1;
    private static final int ORDER_REPLY_SUCCESS = 1;
    private static final int ORDER_REPLY_FAIL= 2;

    @Override
    public void checkSupport(Context context,PayResponseHandler handler) {
        // The answer is delivered at once, on the calling thread, with a null message.
        handler.response(this.checkSupport(),null);
    }

    private boolean checkSupport(){
        boolean supportPay = false;
        try {
            // If the config has no API object yet, the null access throws and is caught below, so
            // the answer is false, the same as when WeChat is missing.
            int wxSdkVersion = HaierPayConfig.getInstance().getIwxapi().getWXAppSupportAPI();
            // 微信客户端支持的最低 API 版本
            if (wxSdkVersion >= 570425345) {
                supportPay = true;
            }
        }catch (Exception e){
            Log.e(TAG,"not install wechat app");
        }
        return supportPay;
    }

    @Override
    public void pay(final Context context, final String orderIds,
                             PayResponseHandler payHandler) {
        if(!this.checkSupport()){
            Log.w(TAG, " you should install wechat app before pay !!!");
            return;
        }

        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("orderIds", orderIds);
        paramsMap.put("channel", "wechatpay-app");
        paramsMap.put("appId",HaierPayConfig.getInstance().getWechatAppId());
        // The form fields are orderIds, the fixed channel and the configured appId;
        // ResponseListener states it is called on a worker thread, so payHandler is called from
        // there as well.
        OKHttp3Util.getInstance().postUrlEncode(HaierPayConfig.getInstance().getPayUrl(), paramsMap, new ResponseListener() {
            @Override
            public void callBack(Response response, IOException exception) {
                Boolean success = false;
                String msg = "";
                if(null == exception){
                    try {
                        // A body that is not a JSON object, or that has no boolean success field,
                        // goes to the JSONException branch with the generic message.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("success")){
                            getDataToPay(jsonObject);
                        }else {
                            payHandler.response(success,"获取信息错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        payHandler.response(success,"获取信息错误");
                    } catch (IOException e) {
                        e.printStackTrace();
                        payHandler.response(success,e.getMessage());
                    }
                }else{
                    msg = exception.getMessage();
                    payHandler.response(success,msg);
                }
            }
        });
    }

    /**
     * Reads every pay field from the result object; a missing key throws JSONException, which the
     * listener catches and reports, and no request is sent.
     */
    private void getDataToPay(JSONObject jsonObject) throws JSONException {
        PayReq request = new PayReq();
        request.appId = jsonObject.getJSONObject("result").getString("app_id");
        request.nonceStr= jsonObject.getJSONObject("result").getString("nonce_str");
        request.packageValue = jsonObject.getJSONObject("result").getString("package");
        request.sign = jsonObject.getJSONObject("result").getString("pay_sign");
        request.prepayId = jsonObject.getJSONObject("result").getString("prepay_id");
        request.timeStamp = jsonObject.getJSONObject("result").getString("time_stamp");
        request.partnerId = jsonObject.getJSONObject("result").getString("partner_id");

        // Hands the filled request to the WeChat client through the config's registered API
        // object.
        HaierPayConfig.getInstance().getIwxapi().sendReq(request);
    }


}
