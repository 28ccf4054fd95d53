package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall's routes of the stand-in app server (part of stub.server.AppService): goods, categories,
 * specs and prices, evaluations, shops, search, time-limit sessions, top ten, tags, season food,
 * the pregnancy area, brand shops, collecting goods, following shops and adding to the cart.
 * Data: mall.json beside this class; answers are computed from it and from what the app posts.
 *
 * Tables other areas may read or write (rows are JSON objects):
 * - goods: {goods_id, store_id, cat_id1, cat_id2, cat_id3, goods_name, goods_desc, goods_thumb,
 *   images[], goods_price (lowest spec price), market_price, sales_sum, add_time, goods_type,
 *   is_pregnant, is_new, is_customization, is_free_shipping, goods_spec_list[{spec_name,
 *   spec_list[{item_id, item_name}]}], goods_spec_price[{spec_item_id (item ids joined by "_" in
 *   the order of goods_spec_list), spec_item_name, spec_price, store_count}], ...}
 * - stores: {store_id, store_name, store_logo, store_avatar, ...}
 * - cart (shared with the orders area): {cart_id, user, goods_id, store_id, spec_key (a
 *   spec_item_id of the goods), spec_key_name, goods_num, goods_price, prom_type, prom_id,
 *   selected (1/0), add_time}; user is the account of the sign-in token.
 * - goods_collect: {id, user, goods_id, spec_key ("" for the goods as a whole), add_time}
 * - follow: {id, user, userId, userType (2 = a shop, userId its store_id), add_time}
 * - flash_remind: {user, flash_id}
 * Read from the orders area: coupons {coupon_id, store_id (0: the platform's), coupon_name, money,
 * condition, send_start_time, send_end_time, ...} and user_coupons {user, coupon_id}.
 */
final class MallRoutes {
    private final AppService s;

    private MallRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("mall.json");
        new MallRoutes(s).routes();
    }

    private void routes() {
        // mall tab
        route("index_banner", r -> AppService.ok(rows("banners", "type", r.get("type", "1"))));
        route("index_flipper", r -> AppService.ok(s.table("flipper")));
        route("index_customed", r -> AppService.ok(AppService.page(list(s.table("customed")), r.num("page", 1), r.num("pagesize", 10))));
        route("get_youpin_top10", r -> AppService.ok(whole(items(filter("is_top10", r)))));
        route("get_shiling_xianpin", r -> AppService.ok(whole(items(filter("is_shiling", r)))));
        route("query_goods_tags_list", r -> AppService.ok(s.table("goods_tags")));
        route("youpin_goods_page", this::goodsPage);
        route("index_limit_time2", this::limitTime);
        route("index_recommend", r -> AppService.ok(AppService.page(items(sorted(query(r), "1")), r.num("page", 1), r.num("page_size", 10))));
        route("index_good_choose", this::goodsPage);
        route("index_four2", this::activities);
        route("index_autumn", this::activityGoods);
        route("brand_shop", this::brandShops);
        route("custom_goods", r -> AppService.ok(AppService.page(items(filter("is_customization", r)), r.num("page", 1), r.num("pagesize", 10))));
        route("get_jingxuan_youpin", r -> AppService.ok(AppService.page(items(top(sorted(query(r), "1"), 10)), 1, 10)));
        route("season_food", r -> AppService.ok(map("page", map("list", s.table("season_cats")), "activity_banner", "img/banner/season.png")));
        route("season_food_goods", r -> {
            r.params.put("season_cat", r.get("cat_id", ""));
            return goodsPage(r);
        });
        // categories
        route("cate_left", r -> AppService.ok(rows("categories", "parent_id", 0)));
        route("cate_right", this::cateRight);
        route("cate_product_filter", r -> AppService.ok(map("categories", level3(), "provinceCities", s.table("provinces"),
                "weight", names("weights"))));
        // search
        route("search_hot", r -> AppService.ok(rows("search_hot", "type", r.get("type", "0"))));
        route("v2/getHotKey", r -> AppService.ok(rows("search_hot", "type", r.get("type", "0"))));
        route("search_result_goods", this::goodsPage);
        route("search_result_store", this::storeSearch);
        // time-limit sessions
        route("sec_kill_field", this::secKillField);
        route("sec_kill_goods", this::secKillGoods);
        route("sec_kill_remind", this::secKillRemind);
        // goods detail
        route("goods_detail", this::goodsDetail);
        route("goods_detail_recommend", this::goodsPage);
        route("goods_detail_h5", this::detailPage);
        route("index_top_recomment", this::topPage);
        route("area_province", this::areas);
        route("goods_comment_list", this::comments);
        route("goods_detail_comment_cate", this::commentCategories);
        route("collect_goods", this::collectGoods);
        route("collectGoodsInfo", this::collectInfo);
        route("collectGoodsOrNo", this::collectSpecs);
        route("cart_add_goods", this::addToCart);
        // shops
        route("store_detail", this::storeDetail);
        route("goods_page", this::goodsPage);
        route("store_category_list", this::storeCategories);
        route("self_cate2", this::selfCategories);
        route("store_collect_click", this::collectStore);
        route("v2/followUser", this::follow);
        route("v2/unfollowUser", this::unfollow);
    }

    /** Registers a route whose picture names ("img/...") are answered as this server's picture addresses. */
    private void route(String name, AppService.Route route) {
        s.route(name, r -> {
            Object answer = route.answer(r);
            return answer instanceof AppService.Raw ? answer : HomeRoutes.expand(answer);
        });
    }

    // ---- goods lists

    /** The goods that the request's filters let through, in the order of sort_type. */
    private List<JsonObject> query(AppService.Req r) {
        String keywords = r.get("keywords", "");
        String[] price = r.get("price_section", "").split(",");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list(s.table("goods"))) {
            if (!keywords.isEmpty() && !text(g, "goods_name").contains(keywords)) continue;
            if (!is(g, r, "cat_id1") || !is(g, r, "cat_id2") || !is(g, r, "cat_id3") || !is(g, r, "store_id")
                    || !is(g, r, "store_cat_id1") || !is(g, r, "store_cat_id2") || !is(g, r, "store_selfcat2") || !is(g, r, "season_cat")
                    || !in(g, "province_id", r.get("province_id")) || !in(g, "logic_weight", r.get("logic_weight"))
                    || !in(g, "deliver_province_id", r.get("deliver_province_id"))) continue;
            if (r.get("goods_tags") != null && !r.get("goods_tags").isEmpty()
                    && !g.getAsJsonArray("tags").contains(new JsonPrimitive(Integer.valueOf(r.get("goods_tags"))))) continue;
            boolean flagsMet = true;
            for (String f : new String[]{"is_pregnant", "is_new", "is_customization", "is_free_shipping"}) {
                if ("1".equals(r.get(f)) && !"1".equals(text(g, f))) flagsMet = false;
            }
            if (!flagsMet || "5".equals(r.get("sort_type")) && !"1".equals(text(g, "is_customization"))) continue;
            if (price.length == 2) {
                double p = Double.parseDouble(text(g, "goods_price"));
                if (!price[0].isEmpty() && p < Double.parseDouble(price[0]) || !price[1].isEmpty() && p > Double.parseDouble(price[1])) continue;
            }
            out.add(g);
        }
        return sorted(out, r.get("sort_type", "0"));
    }

    private Object goodsPage(AppService.Req r) {
        return AppService.ok(AppService.page(items(query(r)), r.num("page", 1), r.num("pagesize", 10)));
    }

    /** 1 sales, 2 newest, 3 price high to low, 4 price low to high, 6 most evaluated; else as stored. */
    private List<JsonObject> sorted(List<JsonObject> goods, String sortType) {
        Comparator<JsonObject> by;
        switch (sortType) {
            case "1": by = Comparator.comparingInt((JsonObject g) -> g.get("sales_sum").getAsInt()).reversed(); break;
            case "2": by = Comparator.comparing((JsonObject g) -> text(g, "add_time")).reversed(); break;
            case "3": by = Comparator.comparingDouble((JsonObject g) -> g.get("goods_price").getAsDouble()).reversed(); break;
            case "4": by = Comparator.comparingDouble(g -> g.get("goods_price").getAsDouble()); break;
            case "6": by = Comparator.comparingInt((JsonObject g) -> commentsOf(text(g, "goods_id")).size()).reversed(); break;
            default: return goods;
        }
        List<JsonObject> out = new ArrayList<>(goods);
        out.sort(by);
        return out;
    }

    private List<JsonObject> filter(String flag, AppService.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : query(r)) {
            if ("1".equals(text(g, flag))) out.add(g);
        }
        return out;
    }

    /** A goods row as the list beans read it (their snake_case and camelCase names both). */
    private Map<String, Object> item(JsonObject g) {
        String id = text(g, "goods_id");
        JsonObject store = s.find("stores", "store_id", text(g, "store_id"));
        List<Map<String, Object>> specs = new ArrayList<>();
        List<Map<String, Object>> camel = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
            JsonObject p = e.getAsJsonObject();
            specs.add(map("goods_id", id, "spec_item_id", text(p, "spec_item_id"), "spec_item_name", text(p, "spec_item_name"),
                    "spec_price", text(p, "spec_price"), "store_count", p.get("store_count"), "prom_id", "0", "prom_type", "0"));
            camel.add(map("specItemId", text(p, "spec_item_id"), "promId", 0, "promType", 0));
        }
        List<JsonObject> comments = commentsOf(id);
        Map<String, Object> m = map("goods_id", id, "goodsId", id, "store_id", text(g, "store_id"), "storeId", text(g, "store_id"),
                "goods_name", text(g, "goods_name"), "goodsName", text(g, "goods_name"),
                "goods_thumb", text(g, "goods_thumb"), "goodsThumb", text(g, "goods_thumb"),
                "goods_price", text(g, "goods_price"), "goodsPrice", text(g, "goods_price"), "newPrice", text(g, "goods_price"),
                "market_price", text(g, "market_price"), "spec_original_price", text(g, "market_price"),
                "specOriginalPrice", text(g, "market_price"), "spec_price", text(g, "goods_price"),
                "goods_type", text(g, "goods_type"), "goodsType", text(g, "goods_type"),
                "store_name", store == null ? "" : text(store, "store_name"), "storeName", store == null ? "" : text(store, "store_name"));
        String rate = String.valueOf(praiseRate(comments));
        m.putAll(map("comment_count", String.valueOf(comments.size()), "commentCount", String.valueOf(comments.size()),
                "praise_rate", rate, "praiseRate", rate, "scoring_rate", rate, "good_reputation", rate,
                "shipping_text", text(g, "shipping_text"), "shippingText", text(g, "shipping_text"),
                "custom_text", text(g, "custom_text"), "customText", text(g, "custom_text"),
                "trace_text", text(g, "trace_text"), "traceText", text(g, "trace_text"),
                "promType", "0", "promId", "0", "goods_spec_price", specs, "goodsSpecPrices", camel,
                "sales_sum", g.get("sales_sum"), "salesSum", g.get("sales_sum")));
        return m;
    }

    private List<Map<String, Object>> items(List<JsonObject> goods) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : goods) out.add(item(g));
        return out;
    }

    private static Map<String, Object> whole(List<?> list) {
        return map("list", list, "totalPage", 1, "currPage", 1);
    }

    private static <T> List<T> top(List<T> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    private Object activities(AppService.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : rows("activities", "is_pregnant", r.get("is_pregnant", "0"))) {
            List<Object> goods = new ArrayList<>();
            for (JsonElement id : a.getAsJsonArray("goods_ids")) {
                JsonObject g = s.find("goods", "goods_id", id.getAsString());
                goods.add(map("goods_id", text(g, "goods_id"), "goods_thumb", text(g, "goods_thumb")));
            }
            out.add(map("activity_id", text(a, "activity_id"), "activity_name", text(a, "activity_name"),
                    "activity_subheading", text(a, "activity_subheading"), "goods_list", goods));
        }
        return AppService.ok(out);
    }

    private Object activityGoods(AppService.Req r) {
        JsonObject a = s.find("activities", "activity_id", r.get("operate_id", ""));
        List<JsonObject> goods = new ArrayList<>();
        if (a != null) {
            for (JsonElement id : a.getAsJsonArray("goods_ids")) goods.add(s.find("goods", "goods_id", id.getAsString()));
        }
        return AppService.ok(map("page", AppService.page(items(goods), r.num("page", 1), r.num("pagesize", 10)),
                "activity_banner", "img/banner/activity" + r.get("operate_id", "") + ".png"));
    }

    private Object brandShops(AppService.Req r) {
        List<Object> shops = new ArrayList<>();
        for (JsonObject st : rows("stores", "is_brand", 1)) {
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : top(s.where("goods", "store_id", text(st, "store_id")), 3)) {
                goods.add(map("goods_id", text(g, "goods_id"), "goods_thumb", text(g, "goods_thumb"), "spec_price", text(g, "goods_price")));
            }
            shops.add(map("store_id", text(st, "store_id"), "store_name", text(st, "store_name"), "store_logo", text(st, "store_logo"),
                    "store_goods", goods));
        }
        return AppService.ok(map("page", AppService.page(shops, r.num("page", 1), r.num("pagesize", 10))));
    }

    // ---- categories

    private Object cateRight(AppService.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject second : rows("categories", "parent_id", r.get("id", ""))) {
            List<Object> third = new ArrayList<>();
            for (JsonObject c : rows("categories", "parent_id", text(second, "id"))) {
                third.add(map("id", text(c, "id"), "categoryName", text(c, "categoryName"), "image", text(c, "image")));
            }
            out.add(map("id", text(second, "id"), "category_name", text(second, "categoryName"), "category1", third));
        }
        return AppService.ok(out);
    }

    private List<Object> level3() {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : list(s.table("categories"))) {
            JsonObject parent = s.find("categories", "id", text(c, "parent_id"));
            if (parent != null && !"0".equals(text(parent, "parent_id"))) {
                out.add(map("id", text(c, "id"), "categoryName", text(c, "categoryName")));
            }
        }
        return out;
    }

    // ---- search

    private Object storeSearch(AppService.Req r) {
        String keywords = r.get("keywords", "");
        List<Object> out = new ArrayList<>();
        for (JsonObject st : list(s.table("stores"))) {
            if (!text(st, "store_name").contains(keywords)) continue;
            List<Object> goods = new ArrayList<>();
            for (JsonObject g : top(s.where("goods", "store_id", text(st, "store_id")), 3)) {
                goods.add(map("goods_id", text(g, "goods_id"), "goods_thumb", text(g, "goods_thumb")));
            }
            out.add(map("store_id", text(st, "store_id"), "store_name", text(st, "store_name"), "store_logo", text(st, "store_logo"),
                    "store_sales", text(st, "store_sales"), "store_goods", goods, "goods_list", goods));
        }
        return AppService.ok(AppService.page(out, r.num("page", 1), r.num("pagesize", 10)));
    }

    // ---- time-limit sessions: each starts at its hour and lasts until the next one (or midnight);
    // a session earlier than the running one is tomorrow's

    private int currentSession() {
        int hour = LocalTime.now().getHour();
        int current = 0;
        for (JsonObject f : list(s.table("flash_sessions"))) {
            int h = f.get("session").getAsInt();
            if (h <= hour) current = Math.max(current, h);
        }
        return current;
    }

    /** The hour the session after this one starts (24 for the last). */
    private int sessionEnd(int session) {
        int end = 24;
        for (JsonObject f : list(s.table("flash_sessions"))) {
            int h = f.get("session").getAsInt();
            if (h > session) end = Math.min(end, h);
        }
        return end;
    }

    private static int secondsUntil(int hour) {
        LocalDateTime at = hour >= 24 ? LocalDate.now().plusDays(1).atTime(hour - 24, 0) : LocalDate.now().atTime(hour, 0);
        return (int) Math.max(0, java.time.Duration.between(LocalDateTime.now(), at).getSeconds());
    }

    private List<JsonObject> flashGoods(int session, String pregnant) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows("flash_goods", "session", session)) {
            if (!"1".equals(pregnant) || "1".equals(text(f, "is_pregnant"))) out.add(f);
        }
        return out;
    }

    private Object limitTime(AppService.Req r) {
        int session = currentSession();
        List<Object> goods = new ArrayList<>();
        for (JsonObject f : flashGoods(session, r.get("is_pregnant"))) {
            JsonObject g = s.find("goods", "goods_id", text(f, "goods_id"));
            goods.add(map("goods_id", text(g, "goods_id"), "store_id", text(g, "store_id"), "spec_item_id", text(f, "spec_item_id"),
                    "goods_name", text(g, "goods_name"), "flash_price", text(f, "flash_price"),
                    "goods_price", text(spec(g, text(f, "spec_item_id")), "spec_price"), "goods_thumb", text(g, "goods_thumb"),
                    "good_reputation", String.valueOf(praiseRate(commentsOf(text(g, "goods_id"))))));
        }
        return AppService.ok(map("session_start", String.valueOf(session), "time", secondsUntil(sessionEnd(session)), "limit_goods", goods));
    }

    private Object secKillField(AppService.Req r) {
        // From the running session on: the later ones today, then tomorrow's earlier ones.
        List<Object> sessions = new ArrayList<>();
        int current = currentSession();
        for (JsonObject f : list(s.table("flash_sessions"))) {
            if (f.get("session").getAsInt() >= current) sessions.add(map("session", text(f, "session")));
        }
        for (JsonObject f : list(s.table("flash_sessions"))) {
            if (f.get("session").getAsInt() < current) sessions.add(map("session", text(f, "session")));
        }
        return AppService.ok(map("session_list", sessions, "now_session", String.valueOf(current), "banner", "img/banner/seckill.png"));
    }

    private Object secKillGoods(AppService.Req r) {
        int session = r.num("session", currentSession());
        String user = r.user();
        List<Object> goods = new ArrayList<>();
        for (JsonObject f : flashGoods(session, r.get("is_pregnant"))) {
            JsonObject g = s.find("goods", "goods_id", text(f, "goods_id"));
            int num = f.get("goods_num").getAsInt();
            int bought = f.get("buy_num").getAsInt();
            goods.add(map("goods_id", text(g, "goods_id"), "store_id", text(g, "store_id"), "flash_id", text(f, "flash_id"),
                    "goods_thumb", text(g, "goods_thumb"), "goods_name", text(g, "goods_name"), "flash_price", text(f, "flash_price"),
                    "goods_price", text(spec(g, text(f, "spec_item_id")), "spec_price"), "goods_type", text(g, "goods_type"),
                    "buy_num", String.valueOf(bought), "goods_num", String.valueOf(num), "buy_ratio", String.valueOf(bought * 100 / num),
                    "is_remind", reminded(user, text(f, "flash_id")) != null ? "1" : "0"));
        }
        int current = currentSession();
        int time = session == current ? secondsUntil(sessionEnd(session)) : session > current ? secondsUntil(session) : secondsUntil(session + 24);
        return AppService.ok(map("goods_list", goods, "time", time));
    }

    private JsonObject reminded(String user, String flashId) {
        for (JsonObject row : rows("flash_remind", "flash_id", flashId)) {
            if (text(row, "user").equals(user)) return row;
        }
        return null;
    }

    /** Sets a reminder for a flash sale, or takes it back when one is set. */
    private Object secKillRemind(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        String flashId = r.get("flash_id", "");
        if (s.find("flash_goods", "flash_id", flashId) == null) return AppService.fail("活动不存在");
        JsonObject row = reminded(user, flashId);
        if (row != null) {
            s.table("flash_remind").remove(row);
            return AppService.ok(0);
        }
        s.table("flash_remind").add(json(map("user", user, "flash_id", flashId)));
        return AppService.ok(1);
    }

    // ---- goods detail

    private Object goodsDetail(AppService.Req r) {
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return AppService.fail("商品不存在");
        String id = text(g, "goods_id");
        String user = r.user();
        JsonObject store = s.find("stores", "store_id", text(g, "store_id"));
        int session = currentSession();
        JsonObject flash = null;
        for (JsonObject f : flashGoods(session, null)) {
            if (text(f, "goods_id").equals(id)) flash = f;
        }
        int surplusSecond = secondsUntil(sessionEnd(session));
        List<Object> prices = new ArrayList<>();
        int stock = 0;
        for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
            JsonObject p = e.getAsJsonObject();
            boolean onSale = flash != null && text(flash, "spec_item_id").equals(text(p, "spec_item_id"));
            stock += p.get("store_count").getAsInt();
            prices.add(map("spec_item_id", text(p, "spec_item_id"), "spec_item_name", text(p, "spec_item_name"),
                    "spec_price", text(p, "spec_price"), "store_count", p.get("store_count"), "goods_prom", onSale ? "1" : "0",
                    "prom_price", onSale ? text(flash, "flash_price") : text(p, "spec_price"),
                    "prom_surplus", onSale ? flash.get("goods_num").getAsInt() - flash.get("buy_num").getAsInt() : 0,
                    "surplus_second", onSale ? surplusSecond : 0));
        }
        List<Object> images = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("images")) images.add(map("type", "0", "file_url", e.getAsString()));
        List<Object> recommend = new ArrayList<>();
        for (JsonObject o : top(rows("goods", "cat_id1", text(g, "cat_id1")), 7)) {
            if (!text(o, "goods_id").equals(id)) {
                recommend.add(map("goods_id", text(o, "goods_id"), "store_id", text(o, "store_id"), "goods_name", text(o, "goods_name"),
                        "goods_price", text(o, "goods_price"), "goods_thumb", text(o, "goods_thumb"), "goods_type", text(o, "goods_type")));
            }
        }
        List<Object> coupons = new ArrayList<>();
        for (JsonObject c : couponsOf(text(g, "store_id"))) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) coupon.put(e.getKey(), e.getValue());
            coupon.put("store_name", "0".equals(text(c, "store_id")) ? "平台通用" : text(store, "store_name"));
            coupon.put("is_enable", received(user, c) ? "1" : "0");
            coupons.add(coupon);
        }
        // The farm that farm.json links to the goods (farm_id 0: none), and the trace page of its trace record.
        JsonObject link = s.find("farm_goods", "goods_id", id);
        JsonObject farm = link == null ? null : s.find("farms", "farm_id", text(link, "farm_id"));
        JsonObject trace = s.find("qr_codes", "goods_id", id);
        return AppService.ok(map("goods_id", id, "goods_name", text(g, "goods_name"), "goods_desc", text(g, "goods_desc"),
                "goods_price", text(g, "goods_price"), "goods_original_price", text(g, "market_price"), "store_count", stock,
                "goods_prom", "0", "prom_price", text(g, "goods_price"), "prom_surplus", 0, "surplus_second", 0,
                "is_collect", collected(user, id).isEmpty() ? "0" : "1", "is_xuanpei", "0", "goods_thumb", text(g, "goods_thumb"),
                "store_id", text(g, "store_id"), "cat_id1", text(g, "cat_id1"), "goods_type", text(g, "goods_type"),
                "goods_spec_list", g.get("goods_spec_list"), "goods_spec_price", prices, "goods_tag", g.get("goods_tag"),
                "goods_score_rate", map("praise_rate", String.valueOf(praiseRate(commentsOf(id)))),
                "store_info", map("store_avatar", text(store, "store_avatar"), "store_name", text(store, "store_name"),
                        "store_focus_on", focusCount(store)),
                "coupon_list", coupons, "goods_img_list", images, "recommend_list", recommend,
                "goods_text_link", trace == null ? "" : HomeRoutes.base() + "qr_code_result_h5?code=" + text(trace, "code"),
                "farmId", farm == null ? "" : text(farm, "farm_id"), "project_title", farm == null ? "" : text(farm, "project_title")));
    }

    /** The vouchers a shop gives out now, and the platform's (store_id 0), as receiving them checks. */
    private List<JsonObject> couponsOf(String storeId) {
        List<JsonObject> out = rows("coupons", "store_id", storeId);
        out.addAll(rows("coupons", "store_id", 0));
        out.removeIf(c -> !OrderRoutes.current(c, "send_start_time", "send_end_time"));
        return out;
    }

    private boolean received(String user, JsonObject coupon) {
        for (JsonObject held : rows("user_coupons", "coupon_id", text(coupon, "coupon_id"))) {
            if (text(held, "user").equals(user)) return true;
        }
        return false;
    }

    /** The goods' detail as the web page the detail tab shows: description, pictures, specs and prices. */
    private Object detailPage(AppService.Req r) {
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return HomeRoutes.page("商品不存在", "<p>没有这件商品。</p>");
        StringBuilder body = new StringBuilder("<p>").append(HomeRoutes.esc(text(g, "goods_desc"))).append("</p>");
        for (JsonElement img : g.getAsJsonArray("images")) {
            body.append("<img style=\"width:100%\" src=\"").append(HomeRoutes.esc(HomeRoutes.expand(img).getAsString())).append("\">");
        }
        body.append("<table>");
        for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
            JsonObject p = e.getAsJsonObject();
            body.append("<tr><td>").append(HomeRoutes.esc(text(p, "spec_item_name"))).append("</td><td>¥").append(text(p, "spec_price")).append("</td></tr>");
        }
        body.append("</table><p>").append(HomeRoutes.esc(String.join(" · ", names(g.getAsJsonArray("goods_tag"))))).append("</p>");
        return HomeRoutes.page(text(g, "goods_name"), body.toString());
    }

    /** The mall tab's four top tiles (id 0-3): top picks, seasonal goods, new goods, customisable goods. */
    private Object topPage(AppService.Req r) {
        String[][] tiles = {{"is_top10", "优品推荐"}, {"is_shiling", "时令鲜品"}, {"is_new", "新品上市"}, {"is_customization", "私人定制"}};
        String[] tile = tiles[Math.max(0, Math.min(3, r.num("id", 0)))];
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject g : list(s.table("goods"))) {
            if ("1".equals(text(g, tile[0]))) {
                body.append("<li>").append(HomeRoutes.esc(text(g, "goods_name"))).append(" ¥").append(text(g, "goods_price")).append("</li>");
            }
        }
        return HomeRoutes.page(tile[1], body.append("</ul>").toString());
    }

    /** The regions under parent_id (0: the provinces), from the orders area's regions. */
    private Object areas(AppService.Req r) {
        JsonArray level = s.table("regions");
        String parent = r.get("parent_id", "0");
        if (!"0".equals(parent)) level = children(level, parent);
        List<Object> out = new ArrayList<>();
        for (JsonObject a : list(level == null ? new JsonArray() : level)) out.add(map("id", text(a, "id"), "name", text(a, "name")));
        return AppService.ok(out);
    }

    private static JsonArray children(JsonArray level, String id) {
        for (JsonObject a : list(level)) {
            if (!a.has("child_list")) continue;
            if (text(a, "id").equals(id)) return a.getAsJsonArray("child_list");
            JsonArray deeper = children(a.getAsJsonArray("child_list"), id);
            if (deeper != null) return deeper;
        }
        return null;
    }

    private static List<String> names(JsonArray values) {
        List<String> out = new ArrayList<>();
        for (JsonElement v : values) out.add(v.getAsString());
        return out;
    }

    private List<JsonObject> commentsOf(String goodsId) {
        return rows("comments", "goods_id", goodsId);
    }

    /** Share of evaluations with 4 or 5 stars, in percent (100 with none). */
    private static int praiseRate(List<JsonObject> comments) {
        if (comments.isEmpty()) return 100;
        int good = 0;
        for (JsonObject c : comments) if (c.get("stars").getAsInt() >= 4) good++;
        return good * 100 / comments.size();
    }

    /** The evaluation categories: 1 good (4-5 stars), 2 middling (3), 3 bad (1-2), 4 with pictures. */
    private static boolean inCategory(JsonObject c, String tag) {
        int stars = c.get("stars").getAsInt();
        switch (tag) {
            case "1": return stars >= 4;
            case "2": return stars == 3;
            case "3": return stars <= 2;
            case "4": return c.getAsJsonArray("img_url").size() > 0;
            default: return true;
        }
    }

    private Object comments(AppService.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : commentsOf(r.get("goods_id", ""))) {
            if (inCategory(c, r.get("tag_id", ""))) out.add(c);
        }
        return AppService.ok(AppService.page(out, r.num("page", 1), r.num("pagesize", 10)));
    }

    private Object commentCategories(AppService.Req r) {
        List<JsonObject> all = commentsOf(r.get("goods_id", ""));
        List<Object> tags = new ArrayList<>();
        String[] names = {"好评", "中评", "差评", "有图"};
        for (int i = 0; i < names.length; i++) {
            int count = 0;
            for (JsonObject c : all) if (inCategory(c, String.valueOf(i + 1))) count++;
            tags.add(map("tag_id", String.valueOf(i + 1), "tag_name", names[i], "tag_count", String.valueOf(count)));
        }
        return AppService.ok(map("score_info", map("total_count", String.valueOf(all.size()), "praise_rate", String.valueOf(praiseRate(all))),
                "comment_tag", tags));
    }

    private List<JsonObject> collected(String user, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        if (user == null) return out;
        for (JsonObject row : rows("goods_collect", "goods_id", goodsId)) {
            if (text(row, "user").equals(user)) out.add(row);
        }
        return out;
    }

    /** Collects the goods, or takes back every collection of it when there is one. */
    private Object collectGoods(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return AppService.fail("商品不存在");
        List<JsonObject> rows = collected(user, text(g, "goods_id"));
        Map<String, Object> answer = AppService.ok(null);
        if (rows.isEmpty()) {
            addCollect(user, text(g, "goods_id"), "");
            answer.put("status", 1);
            answer.put("msg", "收藏成功");
        } else {
            for (JsonObject row : rows) s.table("goods_collect").remove(row);
            answer.put("status", 0);
            answer.put("msg", "已取消收藏");
        }
        return answer;
    }

    private void addCollect(String user, String goodsId, String specKey) {
        s.table("goods_collect").add(json(map("id", s.nextId("goods_collect", "id"), "user", user, "goods_id", goodsId,
                "spec_key", specKey, "add_time", LocalDateTime.now().withNano(0).toString().replace('T', ' '))));
    }

    private Object collectInfo(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return map("code", 1, "msg", "商品不存在");
        List<String> keys = new ArrayList<>();
        for (JsonObject row : collected(user, text(g, "goods_id"))) keys.add(text(row, "spec_key"));
        List<Object> specs = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
            JsonObject p = e.getAsJsonObject();
            specs.add(map("item_id", text(p, "spec_item_id"), "item_name", text(p, "spec_item_name"), "item_name1", "",
                    "is_collect", keys.contains(text(p, "spec_item_id")) ? "1" : "0"));
        }
        Map<String, Object> answer = AppService.ok(null);
        answer.put("result", map("spec_list", specs));
        return answer;
    }

    /** type 0 collects the listed specs (goods_item, comma-joined spec_item_ids); 1 takes them back. */
    private Object collectSpecs(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return AppService.fail("商品不存在");
        for (String key : r.get("goods_item", "").split(",")) {
            if (key.isEmpty() || spec(g, key) == null) continue;
            JsonObject row = null;
            for (JsonObject c : collected(user, text(g, "goods_id"))) if (text(c, "spec_key").equals(key)) row = c;
            if ("1".equals(r.get("type")) && row != null) s.table("goods_collect").remove(row);
            if (!"1".equals(r.get("type")) && row == null) addCollect(user, text(g, "goods_id"), key);
        }
        return AppService.ok(collected(user, text(g, "goods_id")).size());
    }

    private static JsonObject spec(JsonObject goods, String specKey) {
        for (JsonElement e : goods.getAsJsonArray("goods_spec_price")) {
            if (text(e.getAsJsonObject(), "spec_item_id").equals(specKey)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts goods_num of the goods in the chosen spec into the user's cart (adding to a row of the same spec). */
    private Object addToCart(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        JsonObject g = s.find("goods", "goods_id", r.get("goods_id", ""));
        if (g == null) return AppService.fail("商品不存在");
        JsonObject spec = spec(g, r.get("spec_key", ""));
        if (spec == null) return AppService.fail("请选择商品规格");
        int num = r.num("goods_num", 1);
        if (num < 1) return AppService.fail("请选择购买数量");
        JsonObject row = null;
        for (JsonObject c : s.where("cart", "user", user)) {
            if (text(c, "goods_id").equals(text(g, "goods_id")) && text(c, "spec_key").equals(text(spec, "spec_item_id"))) row = c;
        }
        int inCart = row == null ? 0 : row.get("goods_num").getAsInt();
        if (inCart + num > spec.get("store_count").getAsInt()) return AppService.fail("库存不足");
        if (row == null) {
            row = json(map("cart_id", s.nextId("cart", "cart_id"), "user", user, "goods_id", text(g, "goods_id"),
                    "store_id", text(g, "store_id"), "spec_key", text(spec, "spec_item_id"), "spec_key_name", text(spec, "spec_item_name"),
                    "goods_num", 0, "goods_price", text(spec, "spec_price"), "prom_type", r.get("prom_type", "0"),
                    "prom_id", r.get("prom_id", "0"), "selected", 1,
                    "add_time", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
            s.table("cart").add(row);
        }
        row.addProperty("goods_num", inCart + num);
        return AppService.ok(row.get("cart_id"));
    }

    // ---- shops

    /** Followers of a shop: its base count and the users who follow it here. */
    private int focusCount(JsonObject store) {
        int count = store.get("focus_base").getAsInt();
        for (JsonObject f : rows("follow", "userId", text(store, "store_id"))) {
            if ("2".equals(text(f, "userType"))) count++;
        }
        return count;
    }

    private JsonObject following(String user, String storeId) {
        if (user == null) return null;
        for (JsonObject f : rows("follow", "userId", storeId)) {
            if ("2".equals(text(f, "userType")) && text(f, "user").equals(user)) return f;
        }
        return null;
    }

    private Object storeDetail(AppService.Req r) {
        JsonObject st = s.find("stores", "store_id", r.get("store_id", ""));
        if (st == null) return AppService.fail("店铺不存在");
        int focus = following(r.user(), text(st, "store_id")) == null ? 0 : 1;
        List<Object> coupons = new ArrayList<>();
        for (JsonObject c : couponsOf(text(st, "store_id"))) {
            coupons.add(map("coupon_id", text(c, "coupon_id"), "coupon_name", text(c, "coupon_name"), "coupon_money", text(c, "money"),
                    "condition", text(c, "condition"), "send_start_time", text(c, "send_start_time"),
                    "send_end_time", text(c, "send_end_time"), "is_receive", received(r.user(), c) ? "1" : "0"));
        }
        return AppService.ok(map("store_id", text(st, "store_id"), "store_name", text(st, "store_name"), "store_logo", text(st, "store_logo"),
                "store_banner", text(st, "store_banner"), "store_backimg", text(st, "store_backimg"),
                "store_presales", text(st, "store_presales"), "store_focus_on", String.valueOf(focusCount(st)), "is_focus", focus,
                "store_collect", focus, "seo_description", text(st, "seo_description"), "store_time", text(st, "store_time"),
                "score_data", map("seller_score", text(st, "seller_score"), "goods_score", text(st, "goods_score"),
                        "logistic_score", text(st, "logistic_score")),
                "store_mobile_banner", st.get("store_mobile_banner"), "coupon_list", coupons));
    }

    private Object storeCategories(AppService.Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : rows("store_cates", "store_id", r.get("store_id", ""))) {
            if (!text(c, "parent_id").equals(r.get("parent_id", "0"))) continue;
            List<Object> children = new ArrayList<>();
            for (JsonObject child : rows("store_cates", "parent_id", text(c, "cate_id"))) {
                children.add(map("cate_id", text(child, "cate_id"), "cate_name", text(child, "cate_name")));
            }
            out.add(map("cate_id", text(c, "cate_id"), "cate_name", text(c, "cate_name"), "child_list", children));
        }
        return AppService.ok(out);
    }

    private Object selfCategories(AppService.Req r) {
        String name = "";
        List<Object> second = new ArrayList<>();
        for (JsonObject top : rows("store_selfcats", "store_id", r.get("store_id", ""))) {
            if (!"0".equals(text(top, "parent_id"))) continue;
            name = text(top, "cate_name");
            for (JsonObject c : rows("store_selfcats", "parent_id", text(top, "id"))) {
                second.add(map("id", text(c, "id"), "cate_name", text(c, "cate_name"), "link", text(c, "link")));
            }
        }
        return AppService.ok(map("cate_name", name, "second_cate_list", second));
    }

    /** Follows the shop, or stops following it when the user already does. */
    private Object collectStore(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        String storeId = r.get("store_id", "");
        if (s.find("stores", "store_id", storeId) == null) return AppService.fail("店铺不存在");
        JsonObject row = following(user, storeId);
        if (row != null) {
            s.table("follow").remove(row);
            return AppService.ok(0);
        }
        addFollow(user, storeId, "2");
        return AppService.ok(1);
    }

    private void addFollow(String user, String userId, String userType) {
        s.table("follow").add(json(map("id", s.nextId("follow", "id"), "user", user, "userId", userId, "userType", userType,
                "add_time", LocalDateTime.now().withNano(0).toString().replace('T', ' '))));
    }

    private Object follow(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        String target = r.get("userId", "");
        String type = r.get("userType", "1");
        if ("2".equals(type) && s.find("stores", "store_id", target) == null) return AppService.fail("店铺不存在");
        for (JsonObject f : rows("follow", "userId", target)) {
            if (text(f, "user").equals(user) && text(f, "userType").equals(type)) return AppService.ok(null);
        }
        addFollow(user, target, type);
        return AppService.ok(null);
    }

    private Object unfollow(AppService.Req r) throws AppService.NeedLogin {
        String user = r.needUser();
        for (String id : r.get("attentId", "").split(",")) {
            for (JsonObject f : rows("follow", "userId", id)) {
                if (text(f, "user").equals(user)) s.table("follow").remove(f);
            }
        }
        return AppService.ok(null);
    }

    // ---- helpers

    private List<JsonObject> rows(String table, String field, Object value) {
        return s.where(table, field, value);
    }

    private List<String> names(String table) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : list(s.table(table))) out.add(text(row, "name"));
        return out;
    }

    private static List<JsonObject> list(JsonArray rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) out.add(e.getAsJsonObject());
        return out;
    }

    /** The row's field as text ("" when missing). */
    private static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** Whether the row's field equals the request's parameter of the same name (or it is not sent). */
    private static boolean is(JsonObject row, AppService.Req r, String name) {
        String want = r.get(name);
        return want == null || want.isEmpty() || text(row, name).equals(want);
    }

    /** Whether the row's field is one of the comma-joined values (or none is sent). */
    private static boolean in(JsonObject row, String field, String values) {
        return values == null || values.isEmpty() || Arrays.asList(values.split(",")).contains(text(row, field));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static JsonObject json(Map<String, Object> m) {
        return AppService.GSON.toJsonTree(m).getAsJsonObject();
    }
}
