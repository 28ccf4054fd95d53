package com.valtedor.hbase.api;

import android.content.Context;

import com.valtedor.hbase.delegation.PayDelegation;

/**
 * describe: 支付外部接口对象
 */

public class HaierPayAPI {

    /**
     * 判斷手機中是否安裝該应用支付功能
     * @param payDelegation 支付代理对象如 wechat ,alipay
     * @param context   上下文对象
     * @param handler   回調处理
     */
    public static void checkSupport(PayDelegation payDelegation, Context context,
                                    PayResponseHandler handler){
        // Pure pass-through. payDelegation must not be null, and the result comes back only
        // through handler.
        payDelegation.checkSupport(context,handler);
    }

    /**
     * 完成支付功能
     * @param payDelegation 支付代理对象如 wechat ,alipay
     * @param context   上下文对象
     * @param orderIds  订单号码
     * @param handler   回調处理
     */
    public static void pay(PayDelegation payDelegation,Context context,
                                       String orderIds,PayResponseHandler handler){
        // orderIds is forwarded unchanged. The delegation decides whether and when handler is
        // called.
        payDelegation.pay(context,orderIds,handler);
    }

}
