/*
 * Callback passing untyped Object results and errors, plus token-failure messages.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ResponseObjectListener {

    void onSuccess(Object o);

    void onFailure(Object errorMsg);

    void tokenFail(String tokenInvildMsg);
}
