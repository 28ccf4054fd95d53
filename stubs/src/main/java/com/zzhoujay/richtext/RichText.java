// Stand-in for RichText (com.zzhoujay.richtext), which the registry does not serve. The app only
// sets up its cache folder and releases it; no rich text is rendered through it, so the folder
// is made and nothing is held to release.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    public static void recycle() {
    }
}
