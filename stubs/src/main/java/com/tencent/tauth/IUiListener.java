// Stand-in for the QQ open SDK's callback (com.tencent.tauth.IUiListener); the SDK is not served.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
