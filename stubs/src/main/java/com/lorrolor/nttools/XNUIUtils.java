// Stands in for the chat SDK's com.lorrolor.nttools.XNUIUtils: dp to pixel conversion.
package com.lorrolor.nttools;

import android.content.Context;

public class XNUIUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
