/*
 * Implements the Tencent UI listener with empty callbacks, so subclasses override only the results
 * they need.
 */
package com.valtedor.user.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
