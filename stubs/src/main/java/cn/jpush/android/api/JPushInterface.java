// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), which the registry does
// not serve. The push service that hands out registration ids cannot be had here, so the device
// never registers and its registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
