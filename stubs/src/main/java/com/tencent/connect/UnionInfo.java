// Stand-in for the QQ open SDK's union id request (com.tencent.connect.UnionInfo); the SDK is not
// served. The union id comes from QQ's server, which cannot be had here, so the request ends in
// onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError("The QQ server cannot be reached"));
    }
}
