/*
 * Adapts OkHttp's Callback to one ResponseListener: a failure arrives as a null response with the
 * exception, a reply as the response with a null exception, so the listener tells them apart by
 * which argument is null.
 */
package com.valtedor.hbase.remote;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * describe:  回调
 */

public class SimpleCallBack implements Callback {

    private ResponseListener listener;

    private SimpleCallBack(ResponseListener listener){
        this.listener = listener;
    }

    public static SimpleCallBack getInstance(ResponseListener listener){
        return new SimpleCallBack(listener);
    }


    @Override
    public void onFailure(Call call, IOException e) {
        listener.callBack(null,e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        listener.callBack(response,null);
    }
}
