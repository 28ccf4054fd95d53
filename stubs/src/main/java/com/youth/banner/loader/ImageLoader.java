// Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (the served 2.x does not match):
// the app's code that puts one banner entry into its image view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
