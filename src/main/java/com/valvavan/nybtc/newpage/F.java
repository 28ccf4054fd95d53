/*
 * Static helpers for RxJava threading, null-tolerant text setting, activity launching,
 * token-expiry checks and URL query rewriting. The transformers are applied with compose and
 * subscribe nothing themselves; ioToMain and ioToMainSingle run upstream work on the io scheduler
 * and deliver results on the main thread. checkToken switches to the main thread to inspect each
 * BaseResponse code, then moves later steps back to io, so operators after it run off the main
 * thread.
 */
package com.valvavan.nybtc.newpage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class F {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return observable ->
                observable.subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> ioToMainSingle() {
        return single ->
                single.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Does nothing when either argument is null; otherwise shows text.toString(), so an Integer 12
     * is displayed as "12".
     */
    public static void setText(TextView textView, Object text) {
        if (textView != null && text != null) {
            textView.setText(text.toString());
        }
    }


    public static <T> ObservableTransformer<T, T> log() {
        return observable ->
                observable.doOnNext(logout -> {
                });
    }

    /**
     * If the first start throws, as for a non-Activity context without a new-task flag, it retries
     * with FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent, and a second
     * failure is only printed.
     */
    public static  void  startActivity(Context ctx,Intent intent){
        try {
            ctx.startActivity(intent);
        }catch (Exception e){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    public static <T extends BaseResponse> ObservableTransformer<T, T> checkToken(Context  context) {
        return observable ->
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(BaseResponse -> {
                            // 4003: token 失效，需要重新登录
                            if (BaseResponse.getCode() == 4003) {
                                // Code 4003 triggers reLogin with the captured context, and the
                                // response still continues downstream.
                                MyApplication.getInstance().reLogin(context);
                            }
                        })
                        .observeOn(Schedulers.io());
    }


    /**
     * Rewrites the value of each paramName pair that starts the string or follows ? or &, e.g.
     * "a?token=1&x=2" with token and 9 gives "a?token=9&x=2"; paramName enters the pattern
     * unescaped and newValue is a replacement string, so regex metacharacters or $ in them change
     * the result.
     */
    public static String replaceAccessTokenReg(String url, String paramName, String newValue) {
        // A null or empty url or paramName returns url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return url;
        }
        String regex = "(?<=^|[?&])(" + paramName + "=[^&]*)";
        String replace = paramName + "=" + newValue;
        return url.replaceAll(regex, replace);
    }
}
