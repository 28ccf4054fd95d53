/*
 * Loads images into ImageView widgets through Glide, implementing the ImageLoader interface and
 * sharing one object from getInstance. displayImage picks one of six request setups from its type
 * argument. The other display methods cover fixed cases: captcha images, a caller-chosen error
 * image and the default head image. Every request sets an error drawable shown when loading fails
 * and ends with into(imageView), which starts the load. Apart from the captcha request, each maps
 * the cache flag to DiskCacheStrategy.ALL when true and NONE when false.
 */
package com.valvavan.nybtc.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvavan.nybtc.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 用Glide封装的图片加载类
 */
public class GlideImageLoader implements com.valvavan.nybtc.imageloader.ImageLoader {
    /**
     * Public and static, so code that assigns it directly changes what getInstance returns; it
     * stays null until the first getInstance call.
     */
    public static ImageLoader instance;

    /**
     * Creates the loader on the first call and hands back that same object afterwards.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }


    /**
     * 图片加载
     * type 1：圆形头像，2：模糊，3：圆角8，4：裁剪并圆角16，5：较长淡入动画，其他：普通加载
     * cache 为true时使用全部磁盘缓存，为false时不使用磁盘缓存
     * heard 为1且type为1时，加载失败显示默认头像
     */
    @Override
    public void displayImage(Context context, String url, ImageView imageView, boolean cache, int type, int heard) {
        // Type 1 crops the result to a circle. The heard flag matters only here: it picks
        // icon_head as the error image when it is 1 and icon_default otherwise. thumbnail(0.5f)
        // asks Glide to show a half-size version first, and crossFade(500) fades the image in over
        // 500 ms.
        if (type == 1) {
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .fitCenter()  // 裁剪规则
                    .error(heard == 1 ? R.mipmap.icon_head : R.mipmap.icon_default)
                    .crossFade(500)//动画
                    .thumbnail(0.5f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .bitmapTransform(new CropCircleTransformation(context)) //圆形显示
                    .into(imageView);
        } else if (type == 2) {
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .fitCenter()  // 裁剪规则
                    .error(R.mipmap.icon_default)
                    .crossFade(500)//动画
                    .thumbnail(0.5f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .bitmapTransform(new BlurTransformation(context))  //模糊处理
                    .into(imageView);
        } else if (type == 3) {
            // Types 3 and 4 both round the corners with margin 0, but they differ in radius and
            // fit. Type 3 uses radius 8 after fitCenter. Type 4 uses radius 16 after centerCrop,
            // which fills the view and cuts off the overflow instead of fitting the whole image.
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .fitCenter()  // 裁剪规则
                    .error(R.mipmap.icon_default)
                    .crossFade(500)//动画
                    .thumbnail(0.5f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .bitmapTransform(new RoundedCornersTransformation(context, 8, 0))  //圆角显示
                    .into(imageView);
        } else if (type == 4) {
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .centerCrop()  // 裁剪规则
                    .error(R.mipmap.icon_default)
                    .crossFade(500)//动画
                    .thumbnail(0.5f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .bitmapTransform(new RoundedCornersTransformation(context, 16, 0))  //圆角显示
                    .into(imageView);
        } else if (type == 5) {
            // Type 5 applies no transformation, loads the thumbnail at full size (1f) and fades in
            // over 1000 ms instead of 500.
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .fitCenter()  // 裁剪规则
                    .error(R.mipmap.icon_default)
                    .crossFade(1000)//动画
                    .thumbnail(1f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .into(imageView);
        } else {
            // Any type outside 1 to 5, such as 0 or a negative number, ends here with plain
            // fitCenter loading and the shared defaults.
            Glide.with(context)   // 图片加载器
                    .load(url)
                    .fitCenter()  // 裁剪规则
                    .error(R.mipmap.icon_default)
                    .crossFade(500)//动画
                    .thumbnail(0.5f)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                    .into(imageView);
        }
    }

    /**
     * 验证码
     */
    @Override
    public void displayImageForImgCode(Context context, String url, ImageView imageView) {
        // Skipping the memory cache and using DiskCacheStrategy.NONE means a repeat call with the
        // same url is fetched again instead of served from a cache. A new code image therefore
        // shows each time, and the caller gets no cache choice here.
        Glide.with(context)   // 图片加载器
                .load(url)
                .fitCenter()  // 裁剪规则
                .error(R.mipmap.icon_default)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)  // 磁盘缓存策略
                .bitmapTransform(new RoundedCornersTransformation(context, 5, 0))  //圆角显示
                .into(imageView);
    }

    /**
     * 设置 自定义加载默认图
     */
    @Override
    public void displayImageSetDefImg(Context context, String url, ImageView imageView, boolean cache, int defaultImg) {
        // defaultImg goes straight to error(), so it must be a drawable resource id.
        Glide.with(context)   // 图片加载器
                .load(url)
                .fitCenter()  // 裁剪规则
                .error(defaultImg)
                .crossFade(500)//动画
                .thumbnail(0.5f)
                .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                .into(imageView);
    }

    /**
     * 设置 默认头像
     */
    @Override
    public void displayImageForDefheard(Context context, String url, ImageView imageView, boolean cache) {
        Glide.with(context)   // 图片加载器
                .load(url)
                .fitCenter()  // 裁剪规则
                .error(R.mipmap.icon_head)
                .crossFade(500)//动画
                .thumbnail(0.5f)
                .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)  // 磁盘缓存策略
                .into(imageView);
    }


    /**
     * 空实现
     */
    @Override
    public void clearMemoryCache() {
    }

}
