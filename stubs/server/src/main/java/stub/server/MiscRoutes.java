package stub.server;

import static stub.server.HomeRoutes.num;
import static stub.server.HomeRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voucher centre, the user's coupons and gift cards, collections, footprints, contact-us and
 * the scanned code's page (part of AppService under /api/). Data: misc.json (coupon_cats
 * {cat_id, cat_name, store_ids[]}, more coupons and user_coupons for the orders area's tables,
 * gift_card_codes {redeem_code, card_name, card_amount, valid_days, user: who redeemed it},
 * qr_codes {code, goods_id, batch, origin, pick_date, check}). Kept here: footprints {history_id,
 * user, goods_id, add_time}, written when a signed-in user's goods detail is answered, and
 * contact_us. Read: the mall's goods, stores, comments and goods_collect, the orders area's
 * coupons, user_coupons and gift_cards, the home area's posts and post_collects.
 * Coupons may have send_num (how many may be received; none: no limit), coupon_type "1" with
 * use_people "0" (for new users) and is_pregnant 1; a gift card may have status 2 (closed) or 4
 * (frozen), else it is 3 past its end and 1 before.
 */
final class MiscRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final AppService s;

    private MiscRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("misc.json");
        MiscRoutes r = new MiscRoutes(s);
        s.route("coupon_cat_list", req -> AppService.ok(Map.of("coupon_cat_list", s.table("coupon_cats"))));
        s.route("index_coupon_list", r::voucherCentre);
        s.route("index_coupon_receive", r::receive);
        s.route("get_mycoupon", r::myCoupons);
        s.route("get_gift_card_list", r::giftCards);
        s.route("redeem_gift_card", r::redeem);
        AppService.Route detail = s.routeOf("goods_detail");
        s.route("goods_detail", req -> r.viewed(req, detail.answer(req)));
        s.route("my_goods_history", r::footprints);
        s.route("del_goods_history", r::deleteFootprints);
        s.route("v2/getCollectionGoods", r::collectedGoods);
        s.route("v2/deleteCollectionGoods", r::deleteCollectedGoods);
        s.route("v2/getCollection", r::collectedPosts);
        s.route("v2/contactUs", r::contactUs);
        s.route("qr_code_result_h5", r::codePage);
    }

    // ---- vouchers

    /** The coupons being given out now, of the category's shops (all for none), marked when the user holds one. */
    private Object voucherCentre(AppService.Req req) {
        String user = req.user();
        JsonObject cat = s.find("coupon_cats", "cat_id", req.get("cat_id", ""));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!current(c, "send_start_time", "send_end_time")) continue;
            if (cat != null && cat.getAsJsonArray("store_ids").size() > 0 && !in(cat.getAsJsonArray("store_ids"), str(c, "store_id"))) continue;
            if ("1".equals(req.get("is_pregnant")) && num(c, "is_pregnant") != 1) continue;
            Map<String, Object> row = coupon(c);
            row.put("receive_status", user != null && held(user, c) != null ? "1" : "0");
            row.put("send_ratio", String.valueOf(num(c, "send_num") > 0 ? Math.min(100, received(c) * 100 / num(c, "send_num")) : 0));
            row.put("use_people", str(c, "use_people"));
            row.put("coupon_type", str(c, "coupon_type"));
            out.add(row);
        }
        return HomeRoutes.ok(out);
    }

    /** Refuses a coupon all of whose send_num are out, else receives it as the cart does. */
    private Object receive(AppService.Req req) throws Exception {
        req.needUser();
        JsonObject c = s.find("coupons", "coupon_id", req.get("coupon_id", ""));
        if (c != null && num(c, "send_num") > 0 && received(c) >= num(c, "send_num")) return AppService.fail("优惠券已领完");
        return s.routeOf("cart_voucher_receive").answer(req);
    }

    /** The user's coupons of a state: 0 unused, 1 used, 2 expired unused. */
    private Object myCoupons(AppService.Req req) throws AppService.NeedLogin {
        String user = req.needUser();
        List<Object> rows = new ArrayList<>();
        for (JsonObject h : s.where("user_coupons", "user", user)) {
            JsonObject c = s.find("coupons", "coupon_id", str(h, "coupon_id"));
            if (c == null) continue;
            String state = num(h, "used") == 1 ? "1" : now().compareTo(str(c, "use_end_time")) > 0 ? "2" : "0";
            if (!state.equals(req.get("status", "0"))) continue;
            Map<String, Object> row = coupon(c);
            row.put("name", str(c, "coupon_name"));
            row.put("user_start_time", str(c, "use_start_time"));
            row.put("user_end_time", str(c, "use_end_time"));
            row.put("status", state);
            rows.add(row);
        }
        return AppService.ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }

    private Map<String, Object> coupon(JsonObject c) {
        String store = str(c, "store_id");
        JsonObject shop = s.find("stores", "store_id", store);
        Map<String, Object> row = new LinkedHashMap<>();
        for (String f : new String[]{"coupon_id", "store_id", "coupon_name", "money", "condition", "use_start_time", "use_end_time"}) {
            row.put(f, str(c, f));
        }
        row.put("store_name", store.equals("0") ? "平台通用" : shop == null ? "" : str(shop, "store_name"));
        return row;
    }

    private JsonObject held(String user, JsonObject coupon) {
        for (JsonObject h : s.where("user_coupons", "coupon_id", str(coupon, "coupon_id"))) {
            if (str(h, "user").equals(user)) return h;
        }
        return null;
    }

    private int received(JsonObject coupon) {
        return s.where("user_coupons", "coupon_id", str(coupon, "coupon_id")).size();
    }

    // ---- gift cards

    private Object giftCards(AppService.Req req) throws AppService.NeedLogin {
        String user = req.needUser();
        List<Object> rows = new ArrayList<>();
        for (JsonObject card : s.where("gift_cards", "user", user)) {
            String state = card.has("status") ? str(card, "status") : now().compareTo(str(card, "expire_end_time")) > 0 ? "3" : "1";
            if (!state.equals(req.get("type", "1"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"card_id", "card_name", "card_amount", "card_balance", "expire_start_time", "expire_end_time"}) {
                row.put(f, str(card, f));
            }
            row.put("status", state);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Object o) -> HomeRoutes.parse(String.valueOf(((Map<?, ?>) o).get("card_id")))).reversed());
        return AppService.ok(Map.of("giftCardList", AppService.page(rows, req.num("page", 1), req.num("pagesize", 30))));
    }

    /** A redeem code gives the user a new card of its amount, valid from now for its days; each code once. */
    private Object redeem(AppService.Req req) throws AppService.NeedLogin {
        String user = req.needUser();
        JsonObject code = s.find("gift_card_codes", "redeem_code", req.get("redeemCode", "").trim());
        if (code == null) return AppService.fail("兑换码不存在");
        if (!str(code, "user").isEmpty()) return AppService.fail("该兑换码已被使用");
        code.addProperty("user", user);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonObject card = new JsonObject();
        card.addProperty("card_id", s.nextId("gift_cards", "card_id"));
        card.addProperty("user", user);
        card.addProperty("card_name", str(code, "card_name"));
        card.addProperty("card_amount", str(code, "card_amount"));
        card.addProperty("card_balance", str(code, "card_amount"));
        card.addProperty("expire_start_time", TIME.format(now));
        card.addProperty("expire_end_time", TIME.format(now.plusDays(num(code, "valid_days"))));
        s.table("gift_cards").add(card);
        Map<String, Object> answer = AppService.ok(null);
        answer.put("msg", "兑换成功");
        answer.put("status", 1);
        return answer;
    }

    // ---- footprints

    /** A signed-in user's goods detail answered: the goods goes to the top of the footprints. */
    private Object viewed(AppService.Req req, Object answer) {
        String user = req.user();
        JsonObject goods = s.find("goods", "goods_id", req.get("goods_id", ""));
        if (user != null && goods != null) {
            JsonArray rows = s.table("footprints");
            for (JsonObject old : footprintsOf(user)) {
                if (str(old, "goods_id").equals(str(goods, "goods_id"))) rows.remove(old);
            }
            JsonObject row = new JsonObject();
            row.addProperty("history_id", s.nextId("footprints", "history_id"));
            row.addProperty("user", user);
            row.addProperty("goods_id", str(goods, "goods_id"));
            row.addProperty("add_time", now());
            rows.add(row);
        }
        return answer;
    }

    private List<JsonObject> footprintsOf(String user) {
        List<JsonObject> rows = s.where("footprints", "user", user);
        rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "history_id")).reversed());
        return rows;
    }

    private Object footprints(AppService.Req req) throws AppService.NeedLogin {
        List<Object> rows = new ArrayList<>();
        for (JsonObject f : footprintsOf(req.needUser())) {
            JsonObject g = s.find("goods", "goods_id", str(f, "goods_id"));
            if (g == null) continue;
            Map<String, Object> row = goods(g);
            row.put("history_id", str(f, "history_id"));
            rows.add(row);
        }
        return HomeRoutes.ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }

    /** historyId "" clears all the user's footprints. */
    private Object deleteFootprints(AppService.Req req) throws AppService.NeedLogin {
        String id = req.get("historyId", "");
        for (JsonObject f : footprintsOf(req.needUser())) {
            if (id.isEmpty() || str(f, "history_id").equals(id)) s.table("footprints").remove(f);
        }
        return AppService.ok(null);
    }

    /** A goods as the older lists read it (HomeRecommendBean's row). */
    private Map<String, Object> goods(JsonObject g) {
        JsonObject shop = s.find("stores", "store_id", str(g, "store_id"));
        List<JsonObject> comments = s.where("comments", "goods_id", str(g, "goods_id"));
        int good = 0;
        for (JsonObject c : comments) if (num(c, "stars") >= 4) good++;
        List<Object> specs = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
            specs.add(Map.of("spec_item_id", str(e.getAsJsonObject(), "spec_item_id"), "prom_type", "0", "prom_id", "0"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String f : new String[]{"goods_id", "store_id", "goods_name", "goods_thumb", "goods_price", "goods_type",
                "shipping_text", "custom_text", "trace_text"}) {
            row.put(f, str(g, f));
        }
        row.put("store_name", shop == null ? "" : str(shop, "store_name"));
        row.put("is_on_sale", "1");
        row.put("number", String.valueOf(comments.size()));
        row.put("good_reputation", String.valueOf(comments.isEmpty() ? 100 : good * 100 / comments.size()));
        row.put("goods_spec_price", specs);
        return row;
    }

    // ---- collections

    /** The user's collected goods (and specs), newest first; id is the collection's, for deleting. */
    private Object collectedGoods(AppService.Req req) throws AppService.NeedLogin {
        List<JsonObject> collects = s.where("goods_collect", "user", req.needUser());
        collects.sort(Comparator.comparingInt((JsonObject r) -> num(r, "id")).reversed());
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : collects) {
            JsonObject g = s.find("goods", "goods_id", str(c, "goods_id"));
            if (g == null) continue;
            List<Object> specs = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
                JsonObject p = e.getAsJsonObject();
                Map<String, Object> spec = Map.of("spec_item_id", str(p, "spec_item_id"), "spec_item_name", str(p, "spec_item_name"),
                        "spec_price", str(p, "spec_price"), "store_count", num(p, "store_count"));
                if (str(p, "spec_item_id").equals(str(c, "spec_key"))) specs.add(0, spec);
                else specs.add(spec);
            }
            JsonObject shop = s.find("stores", "store_id", str(g, "store_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", num(c, "id"));
            row.put("goods_id", num(g, "goods_id"));
            row.put("store_id", num(g, "store_id"));
            row.put("store_name", shop == null ? "" : str(shop, "store_name"));
            row.put("goods_name", str(g, "goods_name"));
            row.put("goods_thumb", str(g, "goods_thumb"));
            row.put("goods_type", num(g, "goods_type"));
            row.put("goods_price", str(g, "goods_price"));
            row.put("goods_spec_price", specs);
            row.put("is_free_shipping", num(g, "is_free_shipping"));
            row.put("is_on_sale", 1);
            row.put("invalided", 0);
            rows.add(row);
        }
        return HomeRoutes.ok(AppService.page(rows, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    private Object deleteCollectedGoods(AppService.Req req) throws AppService.NeedLogin {
        List<String> ids = Arrays.asList(req.get("ids", "").split(","));
        for (JsonObject c : s.where("goods_collect", "user", req.needUser())) {
            if (ids.contains(str(c, "id"))) s.table("goods_collect").remove(c);
        }
        return AppService.ok(null);
    }

    /** The user's collected posts: type 1 customisations (create_type 2), 2 community posts (create_type 1). */
    private Object collectedPosts(AppService.Req req) throws AppService.NeedLogin {
        int me = num(HomeRoutes.profile(s, req.needUser()), "user_id");
        int createType = req.num("type", 2) == 1 ? 2 : 1;
        List<JsonObject> collects = s.where("post_collects", "user_id", me);
        HomeRoutes.latestFirst(collects);
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : collects) {
            JsonObject p = s.find("posts", "id", str(c, "id"));
            if (p == null || num(p, "create_type") != createType) continue;
            JsonObject author = s.find("users", "user_id", num(p, "user_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", num(p, "id"));
            row.put("article_id", num(p, "id"));
            row.put("user_id", num(p, "user_id"));
            row.put("user_type", author == null ? 1 : num(author, "user_type"));
            row.put("nickname", author == null ? "" : str(author, "nickname"));
            row.put("head_pic", author == null ? "" : str(author, "avatar"));
            for (String f : new String[]{"title", "content", "cover", "type_name", "created_time"}) row.put(f, str(p, f));
            row.put("create_time", str(p, "created_time"));
            row.put("create_type", createType);
            row.put("like_num", num(p, "like_num"));
            row.put("view_count", num(p, "view_count"));
            row.put("collect_num", s.where("post_collects", "id", str(p, "id")).size());
            row.put("collected", 1);
            row.put("colleted", 1);
            rows.add(row);
        }
        return HomeRoutes.ok(AppService.page(rows, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    // ---- contact us and the scanned code

    private Object contactUs(AppService.Req req) {
        if (!req.get("phone", "").matches("1\\d{10}")) return AppService.fail("请输入正确的手机号");
        JsonObject row = new JsonObject();
        row.addProperty("user", req.user() == null ? "" : req.user());
        for (String f : new String[]{"company", "name", "phone", "content", "address"}) row.addProperty(f, req.get(f, ""));
        row.addProperty("add_time", now());
        s.table("contact_us").add(row);
        return AppService.ok(null);
    }

    /** The trace page of a goods code: the goods, its batch, origin and checks, and a link into its shop. */
    private Object codePage(AppService.Req req) {
        String code = req.get("code", "");
        JsonObject qr = s.find("qr_codes", "code", code);
        JsonObject g = qr == null ? null : s.find("goods", "goods_id", str(qr, "goods_id"));
        if (g == null) return HomeRoutes.page("未识别的二维码", "<p>没有编码为 " + HomeRoutes.esc(code) + " 的溯源信息。</p>");
        JsonObject shop = s.find("stores", "store_id", str(g, "store_id"));
        return HomeRoutes.page("溯源信息", "<h3>" + HomeRoutes.esc(str(g, "goods_name")) + "</h3>"
                + "<p>批次：" + HomeRoutes.esc(str(qr, "batch")) + "</p><p>产地：" + HomeRoutes.esc(str(qr, "origin")) + "</p>"
                + "<p>采摘日期：" + HomeRoutes.esc(str(qr, "pick_date")) + "</p><p>检测：" + HomeRoutes.esc(str(qr, "check")) + "</p>"
                + "<p><a href=\"" + HomeRoutes.base() + "store_detail?shop_id=" + str(g, "store_id") + "\">"
                + HomeRoutes.esc(shop == null ? "进入店铺" : str(shop, "store_name")) + "</a></p>");
    }

    // ---- helpers

    private static String now() {
        return HomeRoutes.now();
    }

    private static boolean current(JsonObject row, String from, String to) {
        String now = now();
        return now.compareTo(str(row, from)) >= 0 && now.compareTo(str(row, to)) <= 0;
    }

    private static boolean in(JsonArray values, String value) {
        for (JsonElement v : values) if (v.getAsString().equals(value)) return true;
        return false;
    }
}
