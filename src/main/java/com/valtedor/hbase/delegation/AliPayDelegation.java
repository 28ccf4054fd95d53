/*
 * Checks Alipay support by looking up the Alipay package through the package manager and reporting
 * the outcome through the handler.
 */
package com.valtedor.hbase.delegation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valtedor.hbase.api.PayResponseHandler;

/**
 * describe: 支付宝支付操作代理类
 */

public class AliPayDelegation implements PayDelegation {

    private static final String ALIPAY_PACKAGE= "com.eg.android.AlipayGphone";

    @Override
    public void checkSupport(Context context,PayResponseHandler handler) {
        boolean supportAli = true;
        try {
            // The lookup throws when the package is absent; any exception, not only a missing
            // package, turns the result to false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_ACTIVITIES);
        }catch (Exception e){
            Log.e("AliPayDelegation","not install this app");
            supportAli = false;
        }

        handler.response(supportAli,"0000000000000");
    }

    @Override
    public void pay(Context context, String orderIds, PayResponseHandler handler) {

    }
}
