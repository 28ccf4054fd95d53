package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app server's start and home-tab areas (part of AppService): version check,
 * the signed-in user's profile (select_member adds the Mine tab's counts), notices (list, read, clear, page), the home tab (index, banners, flipper, topics, hot posts
 * and their collects, the pop-up ad), news articles as web pages and the pictures the data names.
 * Data: home.json (versions, banners, articles, users, topics, posts, post_comments,
 * post_collects, index_sections, notices: to everyone when user is "", else to that account). Picture fields hold names ("img/farm/1.png") and are answered
 * as full addresses of this server's picture path, which draws a plain picture of one colour per
 * name; article links ("index_article_detail?id=1") are made full addresses too.
 */
final class HomeRoutes {
    private final AppService s;

    private HomeRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("home.json");
        HomeRoutes r = new HomeRoutes(s);
        s.route("verification", r::verification);
        s.route("get_user_info", r::userInfo);
        s.route("index_cart_num", r::cartNum);
        s.route("mine_order_num", r::counts);
        s.route("message", r::notices);
        s.route("message_isRead", r::noticeRead);
        s.route("empty_member_message", r::clearNotices);
        s.route("inform", r::notice);
        s.route("picture", HomeRoutes::image);
        s.route("index_article_detail", r::article);
        s.route("v2/getIndex", r::index);
        s.route("v2/getBanner", req -> ok(r.banners(req.get("type", ""))));
        s.route("index_popup", req -> ok(r.banners("popup" + req.get("type", "1"))));
        s.route("v2/getFlipper", r::flipper);
        s.route("v2/getIndexTopic", r::topic);
        s.route("v2/collect", r::collect);
        s.route("v2/deleteCollection", r::deleteCollection);
        FarmRoutes.register(s);
    }

    // ---- start

    /** is_new "0" when a later version than the app's exists; forced when any version after the app's is. */
    private Object verification(AppService.Req req) {
        String mine = req.get("version", "0");
        JsonObject latest = null;
        boolean force = false;
        for (JsonElement e : s.table("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (compareVersions(str(v, "version_number"), mine) <= 0) continue;
            force |= num(v, "is_force_update") == 1;
            if (latest == null || compareVersions(str(v, "version_number"), str(latest, "version_number")) > 0) latest = v;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_new", latest == null ? "1" : "0");
        data.put("version_number", latest == null ? mine : str(latest, "version_number"));
        data.put("version_info", latest == null ? "" : str(latest, "version_info"));
        data.put("is_force_update", force ? "1" : "0");
        data.put("url", latest == null ? "" : base() + "app_download?version=" + str(latest, "version_number"));
        return ok(data);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object userInfo(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        JsonObject user = profile(s, account);
        int id = num(user, "user_id");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", String.valueOf(id));
        info.put("username", account);
        info.put("nickname", str(user, "nickname"));
        info.put("avatar", str(user, "avatar"));
        info.put("mobile", account.contains("@") ? "" : account);
        info.put("sex", num(user, "sex"));
        info.put("birthday", str(user, "birthday"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", info);
        return ok(data);
    }

    /** The number of goods in the user's cart. */
    private Object cartNum(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        int n = 0;
        for (JsonObject row : rowsOf("cart", account, num(profile(s, account), "user_id"))) {
            n += row.has("goods_num") ? parse(str(row, "goods_num")) : 1;
        }
        return ok(String.valueOf(n));
    }

    /** Order counts by state (1 to pay, 2 to ship, 3 to receive, 5 and 8 done) and the unread notices (tz_count). */
    private Object counts(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        int id = num(profile(s, account), "user_id");
        int[] states = new int[9];
        int toComment = 0;
        for (JsonObject order : rowsOf("orders", account, id)) {
            int state = num(order, "order_status");
            if (state >= 0 && state < states.length) states[state]++;
            if ((state == 5 || state == 8) && num(order, "is_comment") == 0) toComment++;
        }
        int unread = 0;
        for (JsonObject n : noticesOf(account)) {
            if (!noticeState(account, str(n, "id"), "read")) unread++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dfk_count", String.valueOf(states[1]));
        data.put("dfh_count", String.valueOf(states[2]));
        data.put("dsh_count", String.valueOf(states[3]));
        data.put("dpj_count", String.valueOf(toComment));
        data.put("sh_count", String.valueOf(count("after_sales", account, id)));
        data.put("tz_count", String.valueOf(unread));
        return ok(data);
    }

    // ---- notices (the message screen's notice tab)

    /** The notices the account sees: those to everyone (user "") and its own, less those it cleared, newest first. */
    private List<JsonObject> noticesOf(String account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            String to = str(n, "user");
            if ((to.isEmpty() || to.equals(account)) && !noticeState(account, str(n, "id"), "deleted")) rows.add(n);
        }
        return latestFirst(rows);
    }

    private boolean noticeState(String account, String id, String flag) {
        for (JsonObject st : s.where("notice_states", "user", account)) {
            if (str(st, "id").equals(id) && num(st, flag) == 1) return true;
        }
        return false;
    }

    private void markNotice(String account, String id, String flag) {
        JsonObject state = null;
        for (JsonObject st : s.where("notice_states", "user", account)) {
            if (str(st, "id").equals(id)) state = st;
        }
        if (state == null) {
            state = new JsonObject();
            state.addProperty("user", account);
            state.addProperty("id", id);
            s.table("notice_states").add(state);
        }
        state.addProperty(flag, 1);
    }

    private Object notices(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : noticesOf(account)) {
            JsonObject row = n.deepCopy();
            row.remove("user");
            row.addProperty("is_read", noticeState(account, str(n, "id"), "read") ? 1 : 0);
            rows.add(row);
        }
        return ok(AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }

    private Object noticeRead(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        markNotice(account, req.get("id", ""), "read");
        return ok(null);
    }

    private Object clearNotices(AppService.Req req) throws AppService.NeedLogin {
        String account = req.needUser();
        for (JsonObject n : noticesOf(account)) {
            markNotice(account, str(n, "id"), "read");
            markNotice(account, str(n, "id"), "deleted");
        }
        return ok(null);
    }

    /** A notice as a web page. */
    private Object notice(AppService.Req req) {
        JsonObject n = s.find("notices", "id", req.get("id"));
        if (n == null) return page("消息不存在", "<p>没有这条消息。</p>");
        return page(str(n, "title"), "<p class=\"time\">" + esc(str(n, "created_time")) + "</p><p>" + esc(str(n, "content")) + "</p>");
    }

    // ---- home tab

    private Object index(AppService.Req req) {
        Integer me = userId(req);
        Map<String, Object> data = new LinkedHashMap<>();
        JsonArray farms = new JsonArray();
        for (JsonElement farm : s.table("farms")) farms.add(FarmRoutes.farm(s, farm.getAsJsonObject()));
        data.put("inter_farm", section("inter_farm", "farm_title", "farm_list", farms));
        JsonArray diy = new JsonArray(), social = new JsonArray(), diary = new JsonArray();
        for (JsonObject p : latestFirst(s.where("posts", "create_type", 2))) {
            if (published(p)) diy.add(post(p, me));
        }
        for (JsonObject p : latestFirst(s.where("posts", "cate_id", 0))) {
            if (num(p, "create_type") == 1 && published(p)) social.add(social(p, me));
        }
        for (JsonObject p : latestFirst(s.where("posts", "is_hot", 1))) {
            if (!published(p)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("article_id", num(p, "id"));
            item.addProperty("title", str(p, "title"));
            item.addProperty("cover", str(p, "cover"));
            item.addProperty("collect_num", collectCount(num(p, "id")));
            item.addProperty("collected", collected(me, num(p, "id")) ? 1 : 0);
            diary.add(item);
        }
        data.put("hot_diy", section("hot_diy", "diy_title", "diy_list", diy));
        data.put("social_circle", section("social_circle", "social_title", "social_list", social));
        data.put("xuyuan_riji", section("xuyuan_riji", "xunyuan_title", "xunyuan_list", diary));
        return ok(data);
    }

    private Map<String, Object> section(String name, String titleKey, String listKey, JsonArray list) {
        JsonObject row = s.find("index_sections", "section", name);
        JsonObject title = new JsonObject();
        if (row != null) {
            title.addProperty("activity_id", num(row, "activity_id"));
            title.addProperty("activity_name", str(row, "activity_name"));
            title.addProperty("activity_subheading", str(row, "activity_subheading"));
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put(titleKey, title);
        section.put(listKey, list);
        return section;
    }

    /** A post as the Post bean reads it. */
    JsonObject post(JsonObject p, Integer me) {
        int id = num(p, "id");
        JsonObject author = s.find("users", "user_id", num(p, "user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("article_id", id);
        out.addProperty("user_id", num(p, "user_id"));
        out.addProperty("user_type", author == null ? 1 : num(author, "user_type"));
        out.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        out.addProperty("head_pic", author == null ? "" : str(author, "avatar"));
        for (String f : new String[]{"title", "content", "cover", "type_name", "created_time"}) out.addProperty(f, str(p, f));
        out.addProperty("create_time", str(p, "created_time"));
        out.addProperty("create_type", num(p, "create_type"));
        out.addProperty("like_num", num(p, "like_num"));
        out.addProperty("view_count", num(p, "view_count"));
        out.addProperty("collect_num", collectCount(id));
        out.addProperty("collected", collected(me, id) ? 1 : 0);
        out.addProperty("colleted", collected(me, id) ? 1 : 0);
        return out;
    }

    private JsonObject social(JsonObject p, Integer me) {
        JsonObject post = post(p, me);
        JsonObject out = new JsonObject();
        for (String f : new String[]{"article_id", "title", "cover", "nickname", "head_pic", "like_num", "collect_num", "view_count"}) {
            out.add(f, post.get(f));
        }
        out.addProperty("commentCount", s.where("post_comments", "post_id", num(p, "id")).size());
        return out;
    }

    private List<JsonObject> banners(String type) {
        List<JsonObject> rows = s.where("banners", "type", type);
        rows.sort(Comparator.comparingInt(b -> num(b, "sort")));
        return rows;
    }

    private Object flipper(AppService.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject a : latestFirst(s.where("articles", "flipper", 1))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("articleId", str(a, "article_id"));
            item.put("title", str(a, "title"));
            items.add(item);
        }
        return ok(items);
    }

    private Object topic(AppService.Req req) {
        JsonObject t = s.find("topics", "activity_id", req.get("id"));
        if (t == null) return AppService.fail("话题不存在");
        JsonObject out = t.deepCopy();
        out.addProperty("topic_num", s.where("posts", "activity_id", num(t, "activity_id")).size());
        return ok(out);
    }

    private Object collect(AppService.Req req) throws AppService.NeedLogin {
        int me = num(profile(s, req.needUser()), "user_id");
        String id = req.get("id", "");
        if (s.find("posts", "id", id) == null) return AppService.fail("内容不存在");
        if (!collected(me, parse(id))) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", me);
            row.addProperty("type", req.get("type", "2"));
            row.addProperty("id", id);
            row.addProperty("created_time", now());
            s.table("post_collects").add(row);
        }
        return ok(null);
    }

    /** Drops the user's collects of the comma-separated ids. */
    private Object deleteCollection(AppService.Req req) throws AppService.NeedLogin {
        int me = num(profile(s, req.needUser()), "user_id");
        Set<String> ids = new HashSet<>(Arrays.asList(req.get("ids", "").split(",")));
        JsonArray collects = s.table("post_collects");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (num(c, "user_id") == me && ids.contains(str(c, "id"))) collects.remove(i);
        }
        return ok(null);
    }

    private int collectCount(int postId) {
        return s.where("post_collects", "id", postId).size();
    }

    private boolean collected(Integer me, int postId) {
        if (me == null) return false;
        for (JsonObject c : s.where("post_collects", "id", postId)) {
            if (num(c, "user_id") == me) return true;
        }
        return false;
    }

    /** A news article as a web page; each reading counts. */
    private Object article(AppService.Req req) {
        JsonObject a = s.find("articles", "article_id", req.get("id"));
        if (a == null) return page("文章不存在", "<p>没有这篇文章。</p>");
        a.addProperty("view_count", num(a, "view_count") + 1);
        return page(str(a, "title"), "<p class=\"time\">" + esc(str(a, "created_time")) + " · 阅读 " + num(a, "view_count") + "</p>"
                + "<img style=\"width:100%\" src=\"" + esc(expand(str(a, "cover")).getAsString()) + "\">"
                + "<p>" + esc(str(a, "content")) + "</p>");
    }

    static AppService.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new AppService.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture of one colour, chosen by the name. */
    private static Object image(AppService.Req req) throws IOException {
        int w = Math.min(1200, req.num("w", 480)), h = Math.min(1200, req.num("h", 240));
        int hue = req.get("name", "").hashCode();
        int rgb = java.awt.Color.HSBtoRGB((hue & 0xff) / 256f, 0.35f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new AppService.Raw("image/png", out.toByteArray());
    }

    // ---- shared helpers (FarmRoutes uses them too)

    /** The app server's address as the app is told it. */
    static String base() {
        return System.getProperty("nybtc.server", "http://127.0.0.1:8090") + "/api/";
    }

    /** The envelope around data, with picture and page names made full addresses. */
    static Map<String, Object> ok(Object data) {
        return AppService.ok(expand(data));
    }

    static JsonElement expand(Object data) {
        JsonElement e = data instanceof JsonElement ? ((JsonElement) data).deepCopy() : AppService.GSON.toJsonTree(data);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("img/")) return new JsonPrimitive(base() + "picture?name=" + v);
            return v.startsWith("index_article_detail?") ? new JsonPrimitive(base() + v) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(expand(f.getValue()));
        }
        return e;
    }

    /** The app's profile of a signed-in account, made on its first request. */
    static JsonObject profile(AppService s, String account) {
        JsonObject user = s.find("users", "account", account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", s.nextId("users", "user_id"));
            user.addProperty("account", account);
            user.addProperty("nickname", "用户" + account.substring(Math.max(0, account.length() - 4)));
            user.addProperty("avatar", "img/avatar/" + account + ".png");
            user.addProperty("sex", 0);
            user.addProperty("birthday", "");
            user.addProperty("user_type", 1);
            s.table("users").add(user);
        }
        return user;
    }

    /** The user id of the request's token, or null when it has none. */
    Integer userId(AppService.Req req) {
        String account = req.user();
        return account == null ? null : num(profile(s, account), "user_id");
    }

    /** Rows of another area's table that belong to the user (by user_id, or by account under "user"). */
    private List<JsonObject> rowsOf(String table, String account, int userId) {
        List<JsonObject> rows = new ArrayList<>(s.where(table, "user_id", userId));
        rows.addAll(s.where(table, "user", account));
        return rows;
    }

    private int count(String table, String account, int userId) {
        return rowsOf(table, account, userId).size();
    }

    /** A post others may see: one a user released shows once reviewed (check_status 1). */
    static boolean published(JsonObject post) {
        return !post.has("check_status") || num(post, "check_status") == 1;
    }

    static List<JsonObject> latestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "created_time")).reversed());
        return rows;
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int num(JsonObject row, String field) {
        return parse(str(row, field));
    }

    static int parse(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
