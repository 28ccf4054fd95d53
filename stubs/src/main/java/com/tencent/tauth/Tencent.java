// Stand-in for the QQ open SDK's entry (com.tencent.tauth.Tencent); the SDK is not served and QQ
// sign-in, a sign-in service, is not rebuilt. The QQ app is not on this machine, so
// isQQInstalled answers no and the app takes its own path for that; a login asked for all the
// same ends in onError. No QQ screen is ever started, so there is no result to handle.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("QQ is not installed"));
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
