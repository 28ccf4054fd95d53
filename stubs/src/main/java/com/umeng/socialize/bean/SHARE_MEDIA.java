// Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA); Umeng share is
// not served. The platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA;

    public String getName() {
        return name().toLowerCase();
    }
}
