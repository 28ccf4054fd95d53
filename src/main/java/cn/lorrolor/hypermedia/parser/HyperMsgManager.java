/*
 * Turns a hypermedia message JSON into a JSON holding message, hyperhtml, hyperurl and position.
 * It builds a query string from "params" and overrides certain keys with SDK or global values. It
 * then appends the global hyperdata entries and forms a magicbox URL on the configured server. The
 * HTML is fetched with a GET unless a static map already holds it for that exact URL, and any
 * failure makes the result null.
 */
package cn.lorrolor.hypermedia.parser;

import android.text.TextUtils;

import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.servercenter.NServersManager;
import cn.lorrolor.utils.base.GlobalUtilFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 超媒体解析管理
 */

public class HyperMsgManager {


    /**
     * A cache keyed by the full URL and shared by all instances. Entries are never removed, and
     * the HashMap has no synchronisation.
     */
    private static Map<String, String > htmlmap = new HashMap<>();

    public HyperMsgManager() {

    }

    /**
     * Returns null for a null input, and for any exception such as a missing "params" object.
     */
    public JSONObject parserHyperMsg(JSONObject hyperparams) {


        // 方法处理的urlparam 信息不能为null
        if (hyperparams == null) return null;

        String json = "";

        JSONObject params = null;
        JSONObject info = new JSONObject();


        String hyperhtml = "";


        try {

            StringBuilder builder = new StringBuilder();

            json = hyperparams.optString("message", "");

            info.put("message", json);


            // getJSONObject throws when "params" is absent, which leads to the null return.
            params = hyperparams.getJSONObject("params");


            Iterator<String> it = params.keys();
            String url = (String) NServersManager.getInstance().getServer("超媒体").get("magicServer");

            while (it.hasNext()) {

                String key = String.valueOf(it.next());
                // getString also converts non-string values, for example 5 becomes "5".
                String value = params.getString(key);

                // Keys with no override branch, xn_cmtid included, keep the value from params.
                if (key.equals("xn_siteid")) {
                    value = GlobalUtilFactory.siteId;
                } else if (key.equals("xn_version")) {
                    value = "V3.2.3";
                } else if (key.equals("xn_devicetype")) {
                    value = "AndroidApp";
                } else if (key.equals("xn_userrole")) {
                    value = "1";
                } else if (key.equals("xn_waiterid")) {
                    value = SDKCoreManager.getInstance().getConversationManager().waiterId;
                } else if (key.equals("xn_ntid")) {
                    value = SDKCoreManager.getInstance().getNtid();
                } else if (key.equals("xn_cmtid")) {
                    // xn_cmtid 保持原值
                } else if (key.equals("userid")) {
                    value = SDKCoreManager.getInstance().getUserId();
                }


                // The whole value is encoded and then '=' and '&' are restored, so its own pairs
                // become top-level query parameters. For example "a=1&b=中" gives
                // "a=1&b=%E4%B8%AD"; the second replace changes nothing more.
                if (key.equals("custome") && !value.isEmpty()) {
                    String cusv = null;
                    cusv = URLEncoder.encode(value).replace("%3D", "=").replace("%26", "&");
                    cusv = cusv.replace("%3D", "=").replace("%26", "&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(cusv);
                    builder.append("&");
                } else {
                    builder.append(key);
                    builder.append("=");
                    // Every pair, including the last one, ends with '&'.
                    builder.append(URLEncoder.encode(value));
                    builder.append("&");
                }
            }


            // requireNonNull throws when there is no global util, and that exception is caught
            // below, giving null. The hyperdata values are appended unencoded.
            Map<String, String> paramsData = Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).hyperdata;
            if (null != paramsData) {
                Iterator<String> entries = paramsData.keySet().iterator();
                while (entries.hasNext()) {
                    String key = entries.next();
                    builder.append("&");
                    builder.append(key);
                    builder.append("=");
                    builder.append(paramsData.get(key));
                }
            }


            url += "/magicbox/index?" + builder;


            int position = hyperparams.optInt("position", 0);


            // Only positions 10 and 11 carry the template id and page level, and these are part of
            // the cache key too.
            if (position == 10 || position == 11) {
                url += "&templateid=" + GlobalUtilFactory.getGlobalUtil().templateId + "&pagelevel=" + GlobalUtilFactory.getGlobalUtil().pageLevel;
            }


            // Scans for a key equal to url, which has the same result as htmlmap.get(url).
            if(null != htmlmap && htmlmap.size() > 0) {
                for (String mapurl : htmlmap.keySet()) {
                    if (mapurl.equals(url))
                        hyperhtml = htmlmap.get(mapurl);
                }
            }

            if (TextUtils.isEmpty(hyperhtml)) {
                NLogger.t("超媒体").i("超媒体链接 发起请求");
                // The response value under "10" is taken as the HTML. A non-String value throws a
                // ClassCastException, which yields null. An empty or null result is cached but
                // fetched again next time, because isEmpty treats it as a miss.
                hyperhtml = (String) NHttpUitls.getInstance().doGet(url).get("10");
                htmlmap.put(url, hyperhtml);
            }

            NLogger.t("超媒体").i("超媒体链接url= " + url);

            info.put("hyperhtml", hyperhtml);
            info.put("hyperurl", url);
            info.put("position", position);



        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }


}
