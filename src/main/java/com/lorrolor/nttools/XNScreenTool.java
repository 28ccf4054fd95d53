/*
 * Rescales an activity's display metrics so the screen width equals 360 dp, using baseline metrics
 * captured once from the application; restore writes that baseline back.
 */
package com.lorrolor.nttools;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

public class XNScreenTool {
	private static int CONTRASTD=360;
	private static float sNoncomapatDensity;
	private static float sNoncomapatScaledDensity;
	private static int sNoncomapatDensityDpi;
	public static int targetDensity;

	/**
	 * 适配DP,以360为坐标。
	 * @param activity 指定Activity被修改屏幕密度
	 * @param application 读取全局Application密度作为标准。
	 */
	public static void setCustomDensity(Activity activity, Application application) {
		//获取当前app的屏幕密度
		final DisplayMetrics activityDisplayMetrics = application.getResources().getDisplayMetrics();
		final DisplayMetrics appDisplayMetrics = activity.getResources().getDisplayMetrics();
		// Only the first call sets the baseline, while the static density is still 0.
		if(sNoncomapatDensity ==0){
			sNoncomapatDensity =activityDisplayMetrics.density;
			sNoncomapatScaledDensity =activityDisplayMetrics.scaledDensity;
			sNoncomapatDensityDpi =activityDisplayMetrics.densityDpi;
		}

		//Activity密度已与原始密度不同时不再适配
		if(appDisplayMetrics.density != sNoncomapatDensity)  return;
		//计算页面所需要的显示密度
		float density = activityDisplayMetrics.widthPixels / (float) CONTRASTD;
		targetDensity = (int) density;
		float scale = density * (sNoncomapatScaledDensity / sNoncomapatDensity);
		int targetDensityDpi = (int)(160 * density);
		//统一修改成同一密度
		appDisplayMetrics.densityDpi = appDisplayMetrics.densityDpi = targetDensityDpi;
		appDisplayMetrics.density = appDisplayMetrics.density = density;
		appDisplayMetrics.scaledDensity = appDisplayMetrics.scaledDensity = scale;
	}

	public static void restore(Activity activity){
		// This is meaningful only after setCustomDensity has stored a baseline.
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		displayMetrics.density = sNoncomapatDensity;
		displayMetrics.scaledDensity = sNoncomapatScaledDensity;
		displayMetrics.densityDpi = sNoncomapatDensityDpi;
	}
}
