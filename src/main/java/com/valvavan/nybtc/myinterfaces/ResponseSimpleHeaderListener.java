/*
 * String-result callback whose success also delivers okhttp3 Headers alongside the result string.
 */
package com.valvavan.nybtc.myinterfaces;

import okhttp3.Headers;

public interface ResponseSimpleHeaderListener {

    void onSuccess(String o, Headers headers);

    void onFailure(String errorMsg);

}
