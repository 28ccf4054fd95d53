/*
 * Stand-in for the KJT pay SDK (com.kjtpay.sdk), a billing service that cannot be had here: see
 * KjtPayManager.
 */
package com.kjtpay.sdk.aggregate;

/**
 * Outcome of KjtPayManager.openAlipay, called on the main thread.
 */
public interface KjtOnAlipayCallback {

    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
