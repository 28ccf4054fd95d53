/*
 * Two-method callback to close or open details, each taking a shortAnim flag.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ISlideCallback {
    void closeDetails(boolean shortAnim);

    void openDetails(boolean shortAnim);
}
