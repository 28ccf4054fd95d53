package com.valvavan.nybtc.util;

import android.util.Log;

/**
 * Logcat output; a null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "nybtc";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
