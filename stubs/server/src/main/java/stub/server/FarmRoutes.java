package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.HomeRoutes.esc;
import static stub.server.HomeRoutes.expand;
import static stub.server.HomeRoutes.latestFirst;
import static stub.server.HomeRoutes.num;
import static stub.server.HomeRoutes.ok;
import static stub.server.HomeRoutes.str;

/**
 * Stand-in for the app server's farm areas (part of AppService): farm types and lists, the farm
 * detail page, farm-direct goods, the poverty-relief area (goods, likes, stories, totals), news,
 * the pick-and-match area and the new-user area. Data: farm.json (farm_types, farms, farm_goods:
 * which of the mall area's goods show in which area, with the poverty-relief figures; rules,
 * xuanpei_images); goods names, prices and pictures come from the mall's goods table; stories are
 * home.json's posts of a category, news its articles.
 */
final class FarmRoutes {
    private final AppService s;

    private FarmRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("farm.json");
        FarmRoutes r = new FarmRoutes(s);
        s.route("user_get_farm_type", req -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement t : s.table("farm_types")) types.add(t.getAsJsonObject());
            types.sort(Comparator.comparingInt(t -> num(t, "sort")));
            return ok(types);
        });
        s.route("index_farm2", r::farms);
        s.route("farm_detail_h5", r::farmPage);
        s.route("get_nongchan_zhigong", req -> ok(r.goodsPage(req, "zhigong", req.num("pagesize", 30))));
        s.route("get_xuanpei_goods", req -> ok(r.goodsPage(req, "xuanpei", req.num("pageSize", 20))));
        s.route("get_jingpin_list", req -> ok(r.goodsPage(req, "jingpin", req.num("pagesize", 30))));
        s.route("new_hand_only_products", req -> ok(r.goodsPage(req, "new_hand", 100)));
        s.route("get_jingpin_list_do_like", r::like);
        s.route("query_support_poor_params", r::poorTotals);
        s.route("home_story", r::stories);
        s.route("fast_paper", r::news);
        s.route("get_xuanpei_image", req -> {
            JsonArray images = s.table("xuanpei_images");
            return images.size() == 0 ? AppService.fail("暂无图片") : ok(images.get(0));
        });
        s.route("new_hand_rules", req -> {
            JsonObject rule = s.find("rules", "id", req.get("id", ""));
            return rule == null ? AppService.fail("规则不存在") : ok(rule);
        });
    }

    /** A farm as the home tab's Farm bean reads it. */
    static JsonObject farm(AppService s, JsonObject f) {
        JsonObject out = new JsonObject();
        out.addProperty("farm_id", num(f, "farm_id"));
        out.addProperty("farm_name", str(f, "farm_name"));
        out.addProperty("farm_cover", str(f, "cover"));
        out.addProperty("project_title", str(f, "project_title"));
        out.addProperty("project_img", str(f, "cover"));
        out.addProperty("project_desc", str(f, "project_desc"));
        JsonObject climate = f.has("climate") ? f.getAsJsonObject("climate").deepCopy() : new JsonObject();
        climate.addProperty("farm_id", str(f, "farm_id"));
        out.add("farm_climate", climate);
        JsonObject g = s.find("goods", "goods_id", num(f, "goods_id"));
        if (g != null) {
            JsonObject goods = new JsonObject();
            for (String k : new String[]{"goods_id", "goods_name", "goods_price", "goods_thumb", "store_id"}) goods.addProperty(k, str(g, k));
            JsonObject first = firstSpec(g), spec = new JsonObject();
            spec.addProperty("goods_id", str(g, "goods_id"));
            spec.addProperty("min_spec_price", str(first, "spec_price"));
            spec.addProperty("spec_img", str(g, "goods_thumb"));
            spec.addProperty("spec_item_id", str(first, "spec_item_id"));
            spec.addProperty("spec_item_name", str(first, "spec_item_name"));
            goods.add("goods_spec_prices", spec);
            out.add("goods_detial", goods);
        }
        return out;
    }

    /** Farms of a type (all when farm_type is empty), a page at a time. */
    private Object farms(AppService.Req req) {
        String type = req.get("farm_type", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : s.table("farms")) {
            JsonObject f = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(str(f, "farm_type"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("farm_id", num(f, "farm_id"));
            row.put("farm_name", str(f, "farm_name"));
            row.put("cover", str(f, "cover"));
            row.put("project_title", str(f, "project_title"));
            row.put("grow_area", str(f, "grow_area"));
            row.put("farmTags", f.has("tags") ? f.get("tags") : new JsonArray());
            rows.add(row);
        }
        return ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }

    /** The farm detail page: the project, the latest readings and the farm's goods. */
    private Object farmPage(AppService.Req req) {
        JsonObject f = s.find("farms", "farm_id", req.get("id"));
        if (f == null) return HomeRoutes.page("农场不存在", "<p>没有这个农场。</p>");
        JsonObject c = f.has("climate") ? f.getAsJsonObject("climate") : new JsonObject();
        StringBuilder body = new StringBuilder()
                .append("<img style=\"width:100%\" src=\"").append(esc(expand(str(f, "cover")).getAsString())).append("\">")
                .append("<h3>").append(esc(str(f, "project_title"))).append("</h3>")
                .append("<p>").append(esc(str(f, "project_desc"))).append("</p>")
                .append("<p>产地：").append(esc(str(f, "grow_area"))).append("</p>")
                .append("<p>温度 ").append(esc(str(c, "air_temp"))).append("℃ · 湿度 ").append(esc(str(c, "air_humidity")))
                .append("% · 二氧化碳 ").append(esc(str(c, "carbon_dioxide"))).append("ppm · 光照 ").append(esc(str(c, "light_strong")))
                .append("Lux（").append(esc(str(c, "end_date"))).append("）</p><ul>");
        for (JsonObject a : s.where("farm_goods", "farm_id", num(f, "farm_id"))) {
            JsonObject g = s.find("goods", "goods_id", num(a, "goods_id"));
            if (g != null) body.append("<li>").append(esc(str(g, "goods_name"))).append(" ¥").append(esc(str(g, "goods_price"))).append("</li>");
        }
        return HomeRoutes.page(str(f, "farm_name"), body.append("</ul>").toString());
    }

    /** The goods of one area, a page at a time, with the field names the area's beans read. */
    private Map<String, Object> goodsPage(AppService.Req req, String area, int size) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : s.table("farm_goods")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject g = s.find("goods", "goods_id", num(a, "goods_id"));
            if (g == null || !a.getAsJsonArray("areas").toString().contains("\"" + area + "\"")) continue;
            JsonObject spec = firstSpec(g);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goodsId", num(g, "goods_id"));
            row.put("storeId", num(g, "store_id"));
            row.put("goodsName", str(g, "goods_name"));
            row.put("goodsPrice", str(spec, "spec_price"));
            row.put("goodsThumb", str(g, "goods_thumb"));
            row.put("newPrice", str(spec, "spec_price"));
            row.put("specOriginalPrice", str(g, "market_price"));
            Map<String, Object> prices = new LinkedHashMap<>();
            prices.put("promType", 0);
            prices.put("promId", 0);
            prices.put("specItemId", str(spec, "spec_item_id"));
            row.put("goodsSpecPrices", List.of(prices));
            JsonObject farm = s.find("farms", "farm_id", num(a, "farm_id"));
            row.put("farmId", num(a, "farm_id"));
            row.put("farmName", farm == null ? "" : str(farm, "farm_name"));
            row.put("goodsTopicProdsId", num(a, "topic_prods_id"));
            row.put("fundsRaised", str(a, "funds_raised"));
            row.put("orderMemberCount", num(a, "order_member_count"));
            row.put("likeNum", num(a, "like_num"));
            rows.add(row);
        }
        return AppService.page(rows, req.num("page", 1), size);
    }

    /** The goods' first spec (the mall area's goods rows: goods_spec_price[{spec_item_id, spec_price, ...}]). */
    private static JsonObject firstSpec(JsonObject goods) {
        JsonArray specs = goods.has("goods_spec_price") ? goods.getAsJsonArray("goods_spec_price") : new JsonArray();
        return specs.size() > 0 ? specs.get(0).getAsJsonObject() : goods;
    }

    private Object like(AppService.Req req) {
        JsonObject g = s.find("farm_goods", "topic_prods_id", req.get("goodsTopicProdsId", ""));
        if (g == null) return AppService.fail("商品不存在");
        g.addProperty("like_num", num(g, "like_num") + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("likeNum", num(g, "like_num"));
        return ok(data);
    }

    /** Totals over the area's goods: buyers, hearts (in ten thousands) and funds raised (ten thousand yuan). */
    private Object poorTotals(AppService.Req req) {
        int buyers = 0, hearts = 0;
        double funds = 0;
        for (JsonElement e : s.table("farm_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("topic_prods_id")) continue;
            buyers += num(g, "order_member_count");
            hearts += num(g, "like_num");
            funds += Double.parseDouble(str(g, "funds_raised").isEmpty() ? "0" : str(g, "funds_raised"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("participate_num", buyers);
        data.put("red_heart_total", String.format("%.2f", hearts / 10000.0));
        data.put("support_poor_amount", String.format("%.1f", funds));
        return ok(data);
    }

    /** Posts of a story category (cate_id), newest first. */
    private Object stories(AppService.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : latestFirst(s.where("posts", "cate_id", req.get("cate_id", "")))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("article_id", num(p, "id"));
            row.put("cover", str(p, "cover"));
            row.put("title", str(p, "title"));
            row.put("type_name", str(p, "type_name"));
            row.put("view_count", num(p, "view_count"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return ok(data);
    }

    /** News of a category, newest first, a page at a time. */
    private Object news(AppService.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : latestFirst(s.where("articles", "category_id", req.get("categoryId", "")))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("article_id", num(a, "article_id"));
            row.put("title", str(a, "title"));
            row.put("main_img_url", str(a, "cover"));
            row.put("created_time", str(a, "created_time"));
            rows.add(row);
        }
        return ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }
}
