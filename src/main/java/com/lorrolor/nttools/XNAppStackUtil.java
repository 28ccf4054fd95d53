/*
 * Reads the top activity of the most recent task through ActivityManager.getRunningTasks(1),
 * returning either its bare class name or the full ComponentName text.
 */
package com.lorrolor.nttools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

class XNAppStackUtil {
	
	/**
	 * 获取当前Activity名
	 */
	public static String getTopActivityName(Context context) {
		// An empty string means no ActivityManager was available; null means no task was reported.
		String className = "";
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null)
			return className;

		// "android.permission.GET_TASKS"
		List runningTaskInfo = am.getRunningTasks(1);
		if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
			ComponentName cn = ((ActivityManager.RunningTaskInfo) runningTaskInfo
					.get(0)).topActivity;
			String[] strs = cn.getClassName().split("\\.");
			// Keeps the last dotted segment, so "com.a.MainActivity" becomes "MainActivity".
			className = strs[(strs.length - 1)];
		} else {
			className = null;
		}
		return className;
	}
	public static String getTopActivity(Context context) {   
		ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);   
		if (am==null) {   
			return null;   
		}   
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);   
		if(runningTaskInfo!=null){   
			ComponentName cn =  runningTaskInfo.get(0).topActivity;   
			// Returns the ComponentInfo{package/class} form rather than the bare class name.
			return cn.toString();
		}   
		return null;   
	}   
}
