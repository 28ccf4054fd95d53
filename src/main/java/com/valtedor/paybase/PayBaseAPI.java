package com.valtedor.paybase;

import android.content.Context;

import com.valtedor.paybase.ui.PayBaseActivity;
import com.valtedor.paybase.ui.PayResultActivity;

/**
 * describe: 外部接口对象，通过此对象启动对应的 activity
 */

public class PayBaseAPI {

    /**
     * 跳转到支付页面
     *
     * @param mContext    上下文对象 activity or service 等
     * @param orderIds    订单号列表
     */
    public static void gotoPayBaseActivity(Context mContext,
                                           String orderIds) {
        // From a non-Activity context such as a service, Android requires the intent to carry
        // FLAG_ACTIVITY_NEW_TASK.
        mContext.startActivity(PayBaseActivity.createIntent(mContext, orderIds));
    }

    /**
     * 跳转到交易结果页面
     *
     * @param mContext    上下文对象 activity or service 等
     * @param payResult    支付结果值
     * @param orderId      订单号
     */
    public static void gotoPayResultActivity(Context mContext,
                                             int payResult,
                                             String orderId) {
        // payResult is passed through as is; PayResultActivity defines what its values mean.
        mContext.startActivity(PayResultActivity.createIntent(mContext, payResult, orderId));

    }


}
