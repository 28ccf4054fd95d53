package com.valtedor.paybase.util;

import java.io.IOException;

import okhttp3.Response;

/**
 * Result of a request made through OKHttp3Util: exactly one of response and e is non-null. Called
 * on OkHttp's worker thread.
 */
public interface ResponseListener {

    void callBack(Response response, IOException e);
}
