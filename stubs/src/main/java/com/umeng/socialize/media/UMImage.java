// Stand-in for Umeng share's picture (com.umeng.socialize.media.UMImage); Umeng share is not
// served. Holds a drawable resource or an image address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
