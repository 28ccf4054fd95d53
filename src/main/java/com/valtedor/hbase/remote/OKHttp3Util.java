package com.valtedor.hbase.remote;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * describe: form-encoded POSTs to the pay URL through one shared OkHttp client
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
    public void postUrlEncode(String url, Map<String, String> params, ResponseListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(SimpleCallBack.getInstance(listener));
    }
}
