// Stand-in for Umeng share's entry (com.umeng.socialize.UMShareAPI); Umeng share is not served.
// The apps it shares to (WeChat, QQ, Weibo) are not on this machine, so isInstall answers no.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }
}
