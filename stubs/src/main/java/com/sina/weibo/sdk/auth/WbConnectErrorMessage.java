// Stand-in for the Weibo SDK 4.x sign-in error (com.sina.weibo.sdk.auth.WbConnectErrorMessage);
// that API is not served.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
