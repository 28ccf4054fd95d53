// Stand-in for the Weibo SDK 4.x token (com.sina.weibo.sdk.auth.Oauth2AccessToken); that API is
// not served.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;

    public Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
