// Stand-in for Umeng's context holder (com.umeng.socialize.utils.ContextUtil); Umeng share is not
// served. Answers the running application, as the platform's ActivityThread knows it.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
