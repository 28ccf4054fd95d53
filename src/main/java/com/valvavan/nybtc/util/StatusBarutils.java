/*
 * Window helpers for the status bar: making it transparent with light or dark icons depending on
 * API level, tinting it translucent, toggling fullscreen and reading its height. Arguments arrive
 * wrapped in SoftReference and are dereferenced at each use. Every method catches Exception: three
 * log it (hideStatusBar also returns false), while getStatusBarH falls back to 50 without logging.
 */
package com.valvavan.nybtc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvavan.nybtc.R;
import com.githang.statusbar.StatusBarCompat;

import java.lang.ref.SoftReference;

public class StatusBarutils {

    /**
     * 透明状态栏
     */
    public static void transparencyBar(SoftReference<Activity> activity,SoftReference<Boolean> isLight) {
        try {
            // On Lollipop and later, the content is laid out under the status bar using the
            // layout-fullscreen and stable flags. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so
            // that setStatusBarColor takes effect, then the bar is made transparent and the icon
            // shade is set from isLight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.get().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.get().getWindow().setStatusBarColor(Color.TRANSPARENT);
                StatusBarCompat.setLightStatusBar(activity.get().getWindow(), isLight.get());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // KitKat has no setStatusBarColor, so only the translucent flag is applied and
                // isLight is not used here.
                activity.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                StatusBarCompat.setLightStatusBar( activity.get().getWindow(), isLight.get());
                StatusBarCompat.setStatusBarColor( activity.get(), activity.get().getResources().getColor(android.R.color.transparent),isLight.get());
            }
        } catch (Exception ex) {
            Log.d("CommonUtil", "方法（transparencyBar）：" + ex.toString());
        }
    }

    /**
     * 透明沉浸式
     */
    public static void translucentBar(SoftReference<Activity> activity,SoftReference<Boolean> isLight) {
        try {
            // transparencyBar runs first, and then the color is overridden with app_translucent.
            // On Lollipop and later, reversing the order would leave the bar fully transparent.
            transparencyBar(activity,isLight);
            StatusBarCompat.setStatusBarColor( activity.get(), activity.get().getResources().getColor(R.color.app_translucent),isLight.get());
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（translucentBar）：" + e.toString());
        }
    }

    /**
     * 隐藏状态栏
     */
    public static boolean hideStatusBar(SoftReference<Window> window,SoftReference<Boolean> isHide) {
        try {
            // A cleared reference or a null Boolean throws on unboxing here; the exception is
            // caught and the method returns false.
            if (isHide.get()) {
                window.get().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.get().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return true;
        } catch (Exception e) {
            Log.d("CommonUtil", "方法（hideStatusBar）：" + e.toString());
            return false;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarH(SoftReference<? extends Context> context) {
        // 50 is a raw pixel fallback, not scaled by density. It is returned when the resource is
        // missing or any lookup throws.
        int result = 50;
        try {
            int resourceId = context.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so only positive ids are
            // resolved to a pixel size.
            if (resourceId > 0) {
                result = context.get().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
