/*
 * Builds an intent for the system settings page of one app, addressed by a "package:" URI of the
 * held activity's package name, and starts it from that activity.
 */
package com.valvavan.nybtc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app's permissions and notifications.
 */
public class SettingsAuthorityUtils {

    private final Activity activity;

    public SettingsAuthorityUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
