/*
 * Implements the Weibo auth listener with empty success, cancel and failure callbacks, letting a
 * subclass override only the outcomes it handles.
 */
package com.valtedor.user.util;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SelfWbAuthListener implements WbAuthListener {
    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

    }
}
