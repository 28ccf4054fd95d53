// Stand-in for the Weibo SDK 4.x sign-in handler (com.sina.weibo.sdk.auth.sso.SsoHandler); that
// API is not served and Weibo sign-in is not rebuilt. The Weibo app is not on this machine, so
// isWbAppInstalled answers no and the app takes its own path for that; a sign-in asked for all
// the same ends in onFailure. No Weibo screen is ever started, so there is no result to handle.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public boolean isWbAppInstalled() {
        return false;
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("Weibo is not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
