// Stands in for the chat SDK's cn.lorrolor.utils.base.GlobalUtil: the chat's shared state (current
// template, display settings, cache folders, visitor machine id).
package cn.lorrolor.utils.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class GlobalUtil {
    public String templateId;
    public String pageLevel = "";
    public int forbidden;
    public boolean initListFinish;
    public boolean isShowKFName = true;
    public int vistorIcon;
    public String waiterIcon4KF;
    public String goodsDetailUrl;
    public String leaveMsgNotice;
    public String snapUrl;
    public String snapHtml;
    public Map<String, String> hyperdata;
    public final String picthumbdir;
    public final String videodir;
    private final SharedPreferences prefs;

    GlobalUtil(Context context) {
        File cache = context.getCacheDir();
        picthumbdir = new File(cache, "xn_pic").getAbsolutePath() + "/";
        videodir = new File(cache, "xn_video").getAbsolutePath() + "/";
        new File(picthumbdir).mkdirs();
        prefs = context.getSharedPreferences("xn_global", Context.MODE_PRIVATE);
    }

    public long getTime_millis() {
        return System.currentTimeMillis();
    }

    /** A random id made on first use and kept, so the same visitor keeps one id. */
    public String getMachineId() {
        String id = prefs.getString("machineid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("machineid", id).apply();
        }
        return id;
    }
}
