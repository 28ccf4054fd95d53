package com.valvavan.nybtc.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Description:用来封装图片加载
 * 项目中，如果直接使用第三方图片加载库，则后期更换图片加载库时，
 * 需要去修改每一个带有图片的页面，通过在middle和view之间引入此ImageLoader来统一图片加载库，后期通过修改此类来更换图片加载库
 */
public interface ImageLoader extends Serializable {
    /**
     * 图片正常加载
     * @param url 图片路径
     * @param imageView 图片显示的控件
     * @param cache 为true使用磁盘缓存，为false不使用磁盘缓存
     * @param type 1：圆形头像，2：模糊，3：圆角8，4：裁剪并圆角16，5：较长淡入动画，其他：普通加载
     */
    void displayImage(Context context, String url, ImageView imageView, boolean cache, int type, int heard);


    /**
     * 验证码
     */
    void displayImageForImgCode(Context context, String url, ImageView imageView);



    /**
     * 图片加载 自定义加载失败图
     */
    void displayImageSetDefImg(Context context, String url, ImageView imageView, boolean cache, int defaultImg) ;

    /**
     * 图片加载 默认头像
     */
    void displayImageForDefheard(Context context, String url, ImageView imageView, boolean cache);


    /**
     * 清理内存缓存
     */
    void clearMemoryCache();
}
