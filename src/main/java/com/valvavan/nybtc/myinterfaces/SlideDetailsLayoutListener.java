/*
 * Same two-method shape as ISlideCallback: close or open details with a shortAnim flag.
 */
package com.valvavan.nybtc.myinterfaces;

public interface SlideDetailsLayoutListener {

    void closeDetails(boolean shortAnim);

    void openDetails(boolean shortAnim);

}
