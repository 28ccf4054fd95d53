/*
 * Stand-in for the CCB pay SDK (com.ccb.ccbnetpay), a billing service that cannot be had here: see
 * CcbPayPlatform.
 */
package com.ccb.ccbnetpay.platform;

public class Platform {

    /** How the payment is shown. */
    public enum PayStyle {
        APP_OR_H5_PAY
    }
}
