package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start of the app: the start-up ad (advertise_start). Ads come from start.json (table
 * start_ads); those whose time window (start_time to end_time, seconds) holds the present are
 * listed by their sort, in the envelope {code, msg, result: {list}} that AdvertiseStartBean reads.
 * A picture (ad_code) or link (ad_link) given as a path ("/api/...") is made whole with this
 * server's address (setting nybtc.server).
 */
public class StartRoutes {

    static void register(AppService s) {
        s.load("start.json");
        s.route("advertise_start", req -> {
            long now = System.currentTimeMillis() / 1000;
            String host = System.getProperty("nybtc.server", "http://127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement row : s.table("start_ads")) {
                JsonObject ad = row.getAsJsonObject();
                if (ad.get("start_time").getAsLong() <= now && now < ad.get("end_time").getAsLong()) {
                    JsonObject shown = ad.deepCopy();
                    for (String field : new String[]{"ad_code", "ad_link"}) {
                        String v = ad.get(field).getAsString();
                        if (v.startsWith("/")) shown.addProperty(field, host + v);
                    }
                    ads.add(shown);
                }
            }
            ads.sort(Comparator.comparingInt(ad -> ad.get("sort").getAsInt()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", ads);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("msg", "成功");
            answer.put("result", result);
            return answer;
        });
    }
}
