/*
 * String-result callback combining onLogin, success, failure and byte-count progress updates in
 * one interface.
 */
package com.valvavan.nybtc.myinterfaces;

public interface ResponseProgressListener {

    void onLogin(String msg);

    void onSuccess(String o);

    void onFailure(String errorMsg);

    void inProgress(long bytesWritten, long contentLength, float progress, long networkSpeed);
}
