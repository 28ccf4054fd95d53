/*
 * Callback receiving either a Bitmap on success or an error message string.
 */
package com.valvavan.nybtc.myinterfaces;

import android.graphics.Bitmap;

public interface ResponseBitmapListener {

    void onSuccess(Bitmap o);

    void onFailure(String errorMsg);

}
