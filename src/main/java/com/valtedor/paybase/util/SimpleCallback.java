/*
 * Adapts OkHttp's two-method Callback to a single ResponseListener call. A failure passes a null
 * response with the exception, and a response passes a null exception.
 */
package com.valtedor.paybase.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SimpleCallback implements Callback {

    public static SimpleCallback getInstance(ResponseListener listener) {
        return new SimpleCallback(listener);
    }

    public ResponseListener listener;

    public SimpleCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.callBack(null, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // This runs on OkHttp's thread, and the listener owns the response and must close it.
        listener.callBack(response, null);
    }
}
