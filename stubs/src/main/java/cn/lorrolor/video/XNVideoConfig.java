// Stands in for the chat SDK's cn.lorrolor.video.XNVideoConfig: whether there is room to record.
package cn.lorrolor.video;

import android.os.Environment;
import android.os.StatFs;

public class XNVideoConfig {
    /** Space one 10 s clip needs at most. */
    private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;

    public boolean checkFreeSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (Exception e) {
            return true;
        }
    }
}
