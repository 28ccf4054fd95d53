/*
 * Starts a bank payment as soon as it is created, using the "params" string from the launching
 * intent. It closes itself with a toast when the payment SDK reports back. Success requires the
 * result map's SUCCESS value to equal "Y"; any other value, including a missing one, is shown as
 * failure, and every callback path finishes the activity.
 */
package com.valvavan.nybtc.activity.pay;

import android.os.Bundle;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.util.LogUtils;

import java.util.Map;

public class CcbPayActivity extends BaseActivity {
    private String params = "";
    private String TAG = "ccbPayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty default; if the extra is absent this becomes null and is passed to
        // the builder as it is.
        params= getIntent().getStringExtra("params");
        CcbPayPlatform platform = new CcbPayPlatform.Builder()
                .setActivity(this)//设置你上下文环境
                .setListener(listener)//传入你创建的监听器
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        // The listener field is initialised when the object is constructed, before onCreate runs,
        // so it is non-null when handed to the builder above.
        platform.pay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ccb_pay;
    }

    /**
     * 支付结果监听器
     */
    CcbPayResultListener listener = new CcbPayResultListener() {

        @Override
        public void onSuccess(Map<String,String> result) {
            //在此处理成功回调的逻辑
            LogUtils.e(TAG,"接口请求成功 --"+result);
            // Calling "Y".equals tolerates a missing SUCCESS key without throwing; only a null map
            // would throw.
            if("Y".equals(result.get("SUCCESS"))){
                displayMessage("支付成功");
                finish();
            }else{
                displayMessage("支付失败");
                finish();
            }
        }

        @Override
        public void onFailed(String result) {
            //在此处理失败回调的逻辑
            LogUtils.e(TAG,"接口请求失败 --"+result);
            displayMessage(result);
            finish();
        }
    };
}
