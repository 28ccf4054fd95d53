/*
 * String-result callback that separates ordinary failures from token-failure messages.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ResponseJsonListener {

    void onSuccess(String o);

    void onFailure(String errorMsg);

    void tokenFail(String tokenInvildMsg);

}
