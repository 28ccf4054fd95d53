package com.valvavan.nybtc.newpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen from any Context: outside an Activity the intent gets NEW_TASK.
 */
public class CommonUtils {

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
