// Stands in for the chat SDK's cn.lorrolor.utils.base.GlobalUtilFactory: holds the one GlobalUtil,
// made when the SDK is set up (null before), the site id and the client type (1 shows avatars).
package cn.lorrolor.utils.base;

import android.content.Context;

public class GlobalUtilFactory {
    public static int clientType = 1;
    public static String siteId;
    private static GlobalUtil globalUtil;

    public static GlobalUtil getGlobalUtil() {
        return globalUtil;
    }

    public static synchronized GlobalUtil init(Context context, String siteid) {
        siteId = siteid;
        if (globalUtil == null) {
            globalUtil = new GlobalUtil(context.getApplicationContext());
        }
        return globalUtil;
    }
}
