// Stands in for the chat SDK's logger cn.lorrolor.network.utils.NLogger.NLogger: tagged lines to
// android.util.Log.
package cn.lorrolor.network.utils.NLogger;

import android.util.Log;

public class NLogger {
    private final String tag;

    private NLogger(String tag) {
        this.tag = tag;
    }

    public static NLogger t(String tag) {
        return new NLogger(tag);
    }

    public static void i(String message) {
        Log.i("NLogger", message);
    }

    public void i(String message, Object... args) {
        Log.i(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void e(String message, Object... args) {
        Log.e(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void json(String json) {
        Log.i(tag, json);
    }
}
