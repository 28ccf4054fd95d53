package com.valtedor.paybase.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form-encoded POSTs to the pay service, through one shared OkHttp client.
 */
public class OKHttp3Util {

    private static OKHttp3Util instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OKHttp3Util getInstance() {
        if (instance == null) {
            instance = new OKHttp3Util();
        }
        return instance;
    }

    /**
     * Sends the params form-encoded; listener gets the answer on OkHttp's worker thread.
     */
    public void postUrlEncodeAsync(String url, Map<String, Object> params, ResponseListener listener) {
        client.newCall(formPost(url, params)).enqueue(SimpleCallback.getInstance(listener));
    }

    /**
     * Sends the params form-encoded and waits for the answer; null when the request fails.
     */
    public Response postUrlEncodeExcute(String url, Map<String, Object> params) {
        try {
            return client.newCall(formPost(url, params)).execute();
        } catch (IOException e) {
            return null;
        }
    }

    private static Request formPost(String url, Map<String, Object> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
