/*
 * Stand-in for the KJT pay SDK (com.kjtpay.sdk), a billing service that cannot be had here. No
 * payment is made: openAlipay answers unpaid, through onError with a message. A test may put its
 * own manager in `instance`.
 */
package com.kjtpay.sdk.aggregate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KjtPayManager {

    public static final String UNPAID = "UNPAID";

    /** The manager getInstance gives. */
    public static KjtPayManager instance = new KjtPayManager();

    public static KjtPayManager getInstance() {
        return instance;
    }

    public void openAlipay(Activity activity, String payInfo, KjtOnAlipayCallback callback) {
        openAlipay(activity, payInfo, 0L, callback);
    }

    /**
     * Answers on the main thread, after the caller returns, that nothing was paid.
     */
    public void openAlipay(Activity activity, String payInfo, long mode, final KjtOnAlipayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(UNPAID, "快捷通支付不可用，未付款");
            }
        });
    }
}
