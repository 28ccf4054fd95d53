/*
 * String-result callback with an extra onLogin notice beside success and failure.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ResponseLoginListener {

    void onLogin(String msg);

    void onSuccess(String o);

    void onFailure(String errorMsg);

}
