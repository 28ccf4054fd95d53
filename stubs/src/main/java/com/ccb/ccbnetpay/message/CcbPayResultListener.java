/*
 * Stand-in for the CCB pay SDK (com.ccb.ccbnetpay), a billing service that cannot be had here: see
 * CcbPayPlatform.
 */
package com.ccb.ccbnetpay.message;

import java.util.Map;

/**
 * Outcome of CcbPayPlatform.pay, called on the main thread.
 */
public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String result);
}
