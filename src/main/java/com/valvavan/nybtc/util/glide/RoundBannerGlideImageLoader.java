/*
 * Banner image loader that turns each banner path into a string and loads it into the slide's
 * ImageView.
 */
package com.valvavan.nybtc.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.youth.banner.loader.ImageLoader;

public class RoundBannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path.toString() throws on a null path. The request center-crops, caches with
        // DiskCacheStrategy.ALL, shows icon_default on error and cross-fades in.
        Glide.with(context)
                .load(path.toString())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_default)
                .crossFade()
                .into(imageView);
        // The same path and view are then also passed to GlideImageLoader with the arguments true,
        // 3 and 0.
        GlideImageLoader.getInstance().displayImage(context, path.toString(), imageView, true, 3, 0);
    }
}
