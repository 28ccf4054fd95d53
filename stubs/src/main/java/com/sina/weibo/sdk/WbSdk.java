// Stand-in for the Weibo SDK 4.x entry (com.sina.weibo.sdk.WbSdk); that API is not served and
// Weibo sign-in, a sign-in service, is not rebuilt. install keeps the app's registration.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
