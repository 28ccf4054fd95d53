package com.valvavan.nybtc.newpage.util;

import com.valvavan.nybtc.constant.URLAPI;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the one Service for the newpage requests, on the app's server (URLAPI.URL). A request runs
 * on the thread that subscribes, so callers subscribe on an IO scheduler (F.ioToMain).
 */
public class RetrofitUtil {

    private static Service service;

    public static synchronized Service getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(URLAPI.URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }
}
