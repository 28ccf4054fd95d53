package com.valtedor.hbase.delegation;

import android.content.Context;

import com.valtedor.hbase.api.PayResponseHandler;

/**
 * describe:支付复杂操作的代理类
 */

public interface PayDelegation {

    //判断手机中是否 安装相关 app 或支持相关支付的功能
    void checkSupport(Context context,PayResponseHandler handler);
    //请求对于 对订单支付
    void pay(Context context,String orderIds,PayResponseHandler handler);
}
