/*
 * Stand-in for the CCB pay SDK (com.ccb.ccbnetpay), a billing service that cannot be had here. No
 * payment is made: pay() answers unpaid, through onFailed with a message.
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform {

    private final CcbPayResultListener listener;

    private CcbPayPlatform(Builder builder) {
        listener = builder.listener;
    }

    /**
     * Answers on the main thread, after the caller returns, that nothing was paid.
     */
    public void pay() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("建行支付不可用，未付款");
            }
        });
    }

    public static class Builder {
        private CcbPayResultListener listener;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            return this;
        }

        public Builder setPayStyle(Platform.PayStyle payStyle) {
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
