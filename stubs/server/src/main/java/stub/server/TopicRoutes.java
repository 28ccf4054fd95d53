/*
 * Registers routes on the shared AppService, each reading or writing the in-memory tables loaded
 * from topics.json, with users, posts, post likes, goods, stores and categories read from other
 * areas' tables. Routes that change data go through me, which requires a signed-in user and may
 * throw NeedLogin, while read routes use meOrNull, so a visitor sees is_like and is_collect as
 * "0". The three shared paths (topic_like, user_comments, user_comment_reply) are wrapped by own,
 * which captures the earlier route through routeOf when it registers; a request whose id is not in
 * this area's table goes to that route, or stays here if none was registered. Lists are built
 * through item and topicPage and paged by page and pagesize, which default to 1 and 30.
 */
package stub.server;

import static stub.server.HomeRoutes.num;
import static stub.server.HomeRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's older community (part of AppService): topics of the custom-made
 * area (type 1, the private design screens) and of the health community (type 2), their
 * comments and replies, likes, collects, reports, "same requirement" users and the goods named for
 * a topic (drawn from the mall's goods). Likes, comments and replies share their paths with the
 * newpage community's posts: registered after that area, it hands on what is not its own. Data: topics.json (old_topics,
 * old_topic_types, old_topic_goods, old_topic_comments, old_topic_replies, old_topic_likes,
 * old_topic_collects, old_topic_same, old_topic_reports); authors are the home area's users.
 */
final class TopicRoutes {
    private final AppService s;

    private TopicRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("topics.json");
        TopicRoutes r = new TopicRoutes(s);
        s.route("topic_details", r::details);
        s.route("select_topic_goods", req -> HomeRoutes.ok(r.goods(req, false)));
        s.route("private_custom_more", req -> HomeRoutes.ok(r.goods(req, true)));
        s.route("select_topic_comment", r::comments);
        s.route("select_topic", r::select);
        s.route("private_design", r::privateDesign);
        s.route("select_mytopic_collect", r::myCollects);
        s.route("select_mytopic_jhht", req -> r.mine(req, 1));
        s.route("select_mytopic_jksq", req -> r.mine(req, 2));
        s.route("topic_like", r.own("topic_like", "old_topics", "topic_id", req -> r.toggle(req, "old_topic_likes")));
        s.route("topic_collect", req -> r.toggle(req, "old_topic_collects"));
        s.route("user_comments", r.own("user_comments", "old_topics", "topic_id", r::comment));
        s.route("user_comment_reply", r.own("user_comment_reply", "old_topic_comments", "comment_id", r::reply));
        s.route("del_topic_comment", req -> r.delete(req, "old_topic_comments", "comment_id"));
        s.route("del_reply", req -> r.delete(req, "old_topic_replies", "reply_id"));
        s.route("del_topic", req -> r.delete(req, "old_topics", "topic_id"));
        s.route("topic_report", r::report);
        s.route("same_topic_user", r::sameUsers);
        s.route("have_same_requirement", r::sameRequirement);
    }

    /**
     * A path the newpage community's posts share (the server has one path for both): this area
     * answers for its own topics and comments and hands the others on to the route registered
     * before it under that name.
     */
    private AppService.Route own(String name, String table, String param, AppService.Route route) {
        AppService.Route before = s.routeOf(name);
        return req -> before == null || s.find(table, "id", req.get(param)) != null ? route.answer(req) : before.answer(req);
    }

    private int me(AppService.Req req) throws AppService.NeedLogin {
        return num(HomeRoutes.profile(s, req.needUser()), "user_id");
    }

    private Integer meOrNull(AppService.Req req) {
        String account = req.user();
        return account == null ? null : num(HomeRoutes.profile(s, account), "user_id");
    }

    private boolean has(String table, String field, Object id, Integer user) {
        if (user == null) return false;
        for (JsonObject row : s.where(table, field, id)) {
            if (num(row, "user_id") == user) return true;
        }
        return false;
    }

    private String nickname(int userId) {
        JsonObject u = s.find("users", "user_id", userId);
        return u == null ? "" : str(u, "nickname");
    }

    // ---- topics

    private Object details(AppService.Req req) {
        JsonObject t = s.find("old_topics", "id", req.get("topc_id"));
        // The home tab's social circle opens a community post (the home area's posts) here.
        JsonObject post = t == null ? s.find("posts", "id", req.get("topc_id")) : null;
        if (post != null) {
            t = post.deepCopy();
            JsonArray pictures = new JsonArray();
            pictures.add(str(post, "cover"));
            t.add("pictures", pictures);
        }
        if (t == null) return AppService.fail("话题不存在");
        Integer me = meOrNull(req);
        int id = num(t, "id");
        JsonObject out = new JsonObject();
        out.addProperty("userId", str(t, "user_id"));
        out.addProperty("level_id", str(t, "level_id"));
        JsonObject type = s.find("old_topic_types", "id", num(t, "level_id"));
        // a custom-made topic released from CommunityReleaseActivity names one of the mall's top categories
        JsonObject cate = type == null ? s.find("categories", "id", num(t, "level_id")) : null;
        out.addProperty("leve_name", type != null ? str(type, "name") : cate == null ? "" : str(cate, "categoryName"));
        out.addProperty("userName", nickname(num(t, "user_id")));
        out.addProperty("mobile", "");
        for (String f : new String[]{"title", "content", "created_time", "origin", "arrival_standard"}) out.addProperty(f, str(t, f));
        out.add("picturestr", t.get("pictures"));
        out.addProperty("is_like", has("old_topic_likes", "topic_id", id, me) ? "1" : "0");
        out.addProperty("is_collect", has("old_topic_collects", "topic_id", id, me) ? "1" : "0");
        out.addProperty("like", String.valueOf(s.where("old_topic_likes", "topic_id", id).size()));
        out.addProperty("collect", String.valueOf(s.where("old_topic_collects", "topic_id", id).size()));
        if (post != null) {
            // a post's likes are the community area's (topic_like hands them on to it)
            out.addProperty("is_like", has("post_likes", "post_id", id, me) ? "1" : "0");
            out.addProperty("like", str(post, "like_num"));
        }
        JsonObject g = s.find("goods", "goods_id", num(t, "goods_id"));
        if (g != null) {
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_id", str(g, "goods_id"));
            goods.addProperty("goods_name", str(g, "goods_name"));
            goods.addProperty("goodsThumb", str(g, "goods_thumb"));
            out.add("goods_topic", goods);
        }
        return HomeRoutes.ok(Map.of("topic", out));
    }

    /** A topic as the list beans (TopicsListBean, DesignTopicsListBean) read it. */
    private JsonObject item(JsonObject t) {
        int id = num(t, "id"), author = num(t, "user_id");
        JsonObject out = new JsonObject();
        out.addProperty("id", str(t, "id"));
        for (String f : new String[]{"title", "content", "created_time"}) out.addProperty(f, str(t, f));
        JsonObject u = s.find("users", "user_id", author);
        out.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        out.addProperty("userName", nickname(author));
        out.addProperty("mobile", "");
        out.addProperty("isRecommend", num(t, "is_recommend"));
        out.addProperty("like", String.valueOf(s.where("old_topic_likes", "topic_id", id).size()));
        out.addProperty("collect", String.valueOf(s.where("old_topic_collects", "topic_id", id).size()));
        int comments = 0;
        for (JsonObject c : s.where("old_topic_comments", "topic_id", id)) {
            comments += 1 + s.where("old_topic_replies", "comment_id", num(c, "id")).size();
        }
        out.addProperty("comment_count", String.valueOf(comments));
        JsonArray pictures = new JsonArray();
        for (JsonElement p : t.getAsJsonArray("pictures")) {
            JsonObject pic = new JsonObject();
            pic.add("pictur_src", p);
            pictures.add(pic);
        }
        out.add("picturestr", t.get("pictures"));
        out.add("picture", pictures);
        List<String> same = new ArrayList<>();
        for (JsonObject row : s.where("old_topic_same", "topic_id", id)) same.add(nickname(num(row, "user_id")));
        out.addProperty("nickNames", same.isEmpty() ? null : same.toString());
        return out;
    }

    private Map<String, Object> topicPage(AppService.Req req, List<JsonObject> topics) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : topics) rows.add(item(t));
        return Map.of("topicList", AppService.page(rows, req.num("page", 1), req.num("pagesize", 30)));
    }

    /** The topics of a type whose title or content holds the keywords, of one category when level_id is given; recommended first, then newest. */
    private List<JsonObject> ofType(int type, String keywords, String level) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.where("old_topics", "type", type)) {
            if (!keywords.isEmpty() && !str(t, "title").contains(keywords) && !str(t, "content").contains(keywords)) continue;
            if (!level.isEmpty() && !str(t, "level_id").equals(level)) continue;
            rows.add(t);
        }
        rows.sort(Comparator.comparingInt((JsonObject t) -> -num(t, "is_recommend"))
                .thenComparing(Comparator.comparing((JsonObject t) -> str(t, "created_time")).reversed()));
        return rows;
    }

    private Object select(AppService.Req req) {
        return HomeRoutes.ok(topicPage(req, ofType(req.num("type", 1), req.get("keywords", ""), req.get("level_id", ""))));
    }

    /** The custom-made topics: orderBy 1 most liked first, 2 newest first, else recommended first. */
    private Object privateDesign(AppService.Req req) {
        List<JsonObject> rows = ofType(1, req.get("title", ""), "");
        String order = req.get("orderBy", "3");
        if (order.equals("1")) {
            rows.sort(Comparator.comparingInt((JsonObject t) -> -s.where("old_topic_likes", "topic_id", num(t, "id")).size()));
        } else if (order.equals("2")) {
            rows.sort(Comparator.comparing((JsonObject t) -> str(t, "created_time")).reversed());
        }
        return HomeRoutes.ok(topicPage(req, rows));
    }

    private Object myCollects(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ofType(req.num("type", 1), "", "")) {
            if (has("old_topic_collects", "topic_id", num(t, "id"), me)) rows.add(t);
        }
        return HomeRoutes.ok(topicPage(req, rows));
    }

    /** The user's own topics of the area (type 1), or those the user commented on or replied to (type 2). */
    private Object mine(AppService.Req req, int area) throws AppService.NeedLogin {
        int me = me(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : ofType(area, "", "")) {
            boolean replied = false;
            for (JsonObject c : s.where("old_topic_comments", "topic_id", num(t, "id"))) {
                replied |= num(c, "user_id") == me || has("old_topic_replies", "comment_id", num(c, "id"), me);
            }
            if (req.num("type", 1) == 1 ? num(t, "user_id") == me : replied) rows.add(t);
        }
        return HomeRoutes.ok(topicPage(req, rows));
    }

    /** The mall's goods named for the topic, as the more-goods list (design) or the topic's goods list reads them. */
    private Map<String, Object> goods(AppService.Req req, boolean design) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject link : s.where("old_topic_goods", "topic_id", req.get("topic_id", ""))) {
            JsonObject g = s.find("goods", "goods_id", num(link, "goods_id"));
            if (g == null) continue;
            JsonObject store = s.find("stores", "store_id", num(g, "store_id"));
            JsonObject out = new JsonObject();
            for (String f : new String[]{"goods_id", "store_id", "goods_name", "goods_price", "shipping_text", "custom_text", "trace_text"}) {
                out.addProperty(f, str(g, f));
            }
            out.addProperty("goodsThumb", str(g, "goods_thumb"));
            out.addProperty("store_name", store == null ? "" : str(store, "store_name"));
            out.addProperty(design ? "goodsType" : "goods_type", str(g, "goods_type"));
            if (!design) {
                out.addProperty("prom_type", "0");
                out.addProperty("prom_id", "0");
                out.addProperty("good_reputation", "100%");
                JsonArray specs = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("goods_spec_price")) {
                    JsonObject spec = new JsonObject();
                    spec.addProperty("spec_item_id", str(e.getAsJsonObject(), "spec_item_id"));
                    spec.addProperty("prom_type", "0");
                    spec.addProperty("prom_id", "0");
                    specs.add(spec);
                }
                out.add("goods_spec_price", specs);
            }
            rows.add(out);
        }
        return AppService.page(rows, req.num("page", 1), req.num("pagesize", 30));
    }

    // ---- comments and replies

    private Object comments(AppService.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : HomeRoutes.latestFirst(s.where("old_topic_comments", "topic_id", req.get("topic_id", "")))) {
            JsonObject out = new JsonObject();
            for (String f : new String[]{"id", "user_id", "content", "created_time"}) out.addProperty(f, str(c, f));
            JsonObject u = s.find("users", "user_id", num(c, "user_id"));
            out.addProperty("avatar", u == null ? "" : str(u, "avatar"));
            out.addProperty("user_name", nickname(num(c, "user_id")));
            out.addProperty("mobile", "");
            JsonArray replies = new JsonArray();
            List<JsonObject> rows = s.where("old_topic_replies", "comment_id", num(c, "id"));
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "created_time")));
            for (JsonObject r : rows) {
                JsonObject reply = new JsonObject();
                for (String f : new String[]{"id", "user_id", "content"}) reply.addProperty(f, str(r, f));
                reply.addProperty("user_name", nickname(num(r, "user_id")));
                reply.addProperty("mobile", "");
                replies.add(reply);
            }
            out.add("topicComment_reply", replies);
            list.add(out);
        }
        return HomeRoutes.ok(Map.of("topicComment", AppService.page(list, req.num("page", 1), req.num("pagesize", 30))));
    }

    private Object comment(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        if (s.find("old_topics", "id", req.get("topic_id")) == null) return AppService.fail("话题不存在");
        if (req.get("content", "").isEmpty()) return AppService.fail("请输入评论内容");
        JsonObject row = new JsonObject();
        row.addProperty("id", Math.max(1001, s.nextId("old_topic_comments", "id")));
        row.addProperty("topic_id", req.num("topic_id", 0));
        row.addProperty("user_id", me);
        row.addProperty("content", req.get("content"));
        row.addProperty("created_time", HomeRoutes.now());
        s.table("old_topic_comments").add(row);
        return AppService.ok(null);
    }

    private Object reply(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        if (s.find("old_topic_comments", "id", req.get("comment_id")) == null) return AppService.fail("评论不存在");
        if (req.get("content", "").isEmpty()) return AppService.fail("请输入回复内容");
        JsonObject row = new JsonObject();
        row.addProperty("id", Math.max(5001, s.nextId("old_topic_replies", "id")));
        row.addProperty("comment_id", req.num("comment_id", 0));
        row.addProperty("user_id", me);
        row.addProperty("content", req.get("content"));
        row.addProperty("created_time", HomeRoutes.now());
        s.table("old_topic_replies").add(row);
        return AppService.ok(null);
    }

    /** Deletes the user's own topic, comment or reply (with what hangs on it). */
    private Object delete(AppService.Req req, String table, String param) throws AppService.NeedLogin {
        int me = me(req);
        JsonObject row = s.find(table, "id", req.get(param));
        if (row == null) return AppService.fail("内容不存在");
        if (num(row, "user_id") != me) return AppService.fail("只能删除自己的内容");
        s.table(table).remove(row);
        List<JsonObject> comments = table.equals("old_topics") ? s.where("old_topic_comments", "topic_id", num(row, "id"))
                : table.equals("old_topic_comments") ? List.of(row) : List.of();
        for (JsonObject c : comments) {
            s.table("old_topic_comments").remove(c);
            for (JsonObject r : s.where("old_topic_replies", "comment_id", num(c, "id"))) s.table("old_topic_replies").remove(r);
        }
        return AppService.ok(null);
    }

    // ---- likes, collects, reports, same requirement

    /** Adds the user's like or collect, or takes it back: status 1 added, 0 removed. */
    private Object toggle(AppService.Req req, String table) throws AppService.NeedLogin {
        int me = me(req);
        String id = req.get("topic_id", "");
        if (s.find("old_topics", "id", id) == null) return AppService.fail("话题不存在");
        JsonObject mine = null;
        for (JsonObject row : s.where(table, "topic_id", id)) {
            if (num(row, "user_id") == me) mine = row;
        }
        if (mine != null) {
            s.table(table).remove(mine);
        } else {
            JsonObject row = new JsonObject();
            row.addProperty("topic_id", Integer.parseInt(id));
            row.addProperty("user_id", me);
            s.table(table).add(row);
        }
        Map<String, Object> answer = AppService.ok(null);
        answer.put("status", mine != null ? 0 : 1);
        return answer;
    }

    private Object report(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        if (req.get("reason", "").isEmpty() || req.get("content", "").isEmpty()) return AppService.fail("请填写举报原因");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me);
        for (String f : new String[]{"topic_id", "comment_id", "reply_id", "reason", "content"}) row.addProperty(f, req.get(f, ""));
        row.addProperty("created_time", HomeRoutes.now());
        s.table("old_topic_reports").add(row);
        return AppService.ok(null);
    }

    /** The users who have the same requirement ("[a, b]"), and whether this user may still join them. */
    private Object sameUsers(AppService.Req req) {
        Integer me = meOrNull(req);
        List<String> names = new ArrayList<>();
        for (JsonObject row : s.where("old_topic_same", "topic_id", req.get("topicId", ""))) names.add(nickname(num(row, "user_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userNames", names.isEmpty() ? "" : names.toString());
        data.put("canClick", !has("old_topic_same", "topic_id", req.get("topicId", ""), me));
        return AppService.ok(data);
    }

    private Object sameRequirement(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        String id = req.get("topicId", "");
        if (s.find("old_topics", "id", id) == null) return AppService.fail("话题不存在");
        if (has("old_topic_same", "topic_id", id, me)) return AppService.fail("已提交过同类需求");
        JsonObject row = new JsonObject();
        row.addProperty("topic_id", Integer.parseInt(id));
        row.addProperty("user_id", me);
        s.table("old_topic_same").add(row);
        return AppService.ok(null);
    }
}
