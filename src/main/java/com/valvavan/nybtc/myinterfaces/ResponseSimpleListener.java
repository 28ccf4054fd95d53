/*
 * Minimal callback receiving a result string on success or an error message.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ResponseSimpleListener {

    void onSuccess(String o);

    void onFailure(String errorMsg);

}
