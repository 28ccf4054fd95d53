// Stand-in for the Weibo SDK 4.x sign-in callback (com.sina.weibo.sdk.auth.WbAuthListener); that
// API is not served.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void onFailure(WbConnectErrorMessage message);

    void cancel();
}
