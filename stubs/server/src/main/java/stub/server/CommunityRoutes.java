package stub.server;

import static stub.server.HomeRoutes.latestFirst;
import static stub.server.HomeRoutes.num;
import static stub.server.HomeRoutes.ok;
import static stub.server.HomeRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app server's community (part of AppService): the newpage community's posts
 * (lists by type, topic, shop, author and words; detail; own posts; release, edit and delete),
 * comments and replies, likes, users (profile, search, rankings, follows and fans) and the
 * categories the release screens offer. Data: community.json (topic_types, more users, posts,
 * post_comments, follows, banners of type 16) joined to home.json's tables of the same names; it
 * reads the home area's topics and post_collects and the mall's stores and goods.
 *
 * posts rows: {id, user_id, user_type (2: a shop, user_id its store_id; default 1), activity_id
 * (the topic, which is also the post's type), cate_id (0: community; others are the farm area's
 * stories), create_type, is_hot (recommended), title, content (HTML), cover, cover_width,
 * cover_height, content_imgs[], goods_ids[], created_time, like_num, view_count, check_status
 * (released posts; the stand-in's review passes them at once)}. post_comments: {comment_id,
 * post_id, parent_id (a reply's comment), user_id, content, created_time}. follow (shared with the
 * mall): {id, user (account) or user_id (a seeded follower), userId, userType, add_time}.
 */
final class CommunityRoutes {
    private static final Pattern IMG = Pattern.compile("<img src='([^']*)'>");
    private final AppService s;

    private CommunityRoutes(AppService s) {
        this.s = s;
    }

    static void register(AppService s) {
        s.load("community.json");
        CommunityRoutes r = new CommunityRoutes(s);
        s.route("v2/getActList", req -> ok(r.topics()));
        s.route("v2/getTopicShowType", req -> ok(s.where("topic_types", "type", req.get("type", "2"))));
        s.route("v2/getPostList", r::postList);
        s.route("v2/getPostDetail", r::postDetail);
        s.route("v2/getMyPostDetail", r::myPostDetail);
        s.route("v2/getMyPostList", r::myPosts);
        s.route("v2/deleteMyTopic", r::deletePost);
        s.route("v2/getCommentList", r::comments);
        s.route("v2/getUserInfo", r::userInfo);
        s.route("v2/searchUser", r::searchUsers);
        s.route("v2/getHotRanking", req -> r.ranking(req, true));
        s.route("v2/getFollowRanking", req -> r.ranking(req, false));
        s.route("v2/getFollowOrFans", r::followOrFans);
        s.route("topic_release_type", r::releaseTypes);
        s.route("topic_release", r::release);
        s.route("release_topic", r::releaseTopic);
        s.route("topic_type", r::categories);
        s.route("user_comments", r::comment);
        s.route("user_comment_reply", r::comment);
        s.route("topic_like", r::like);
    }

    // ---- topics and posts

    private List<JsonObject> topics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("topics")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int n = 0;
            for (JsonObject p : s.where("posts", "activity_id", num(t, "activity_id"))) if (HomeRoutes.published(p)) n++;
            t.addProperty("topic_num", n);
            out.add(t);
        }
        return out;
    }

    /** The community's published posts that the filters let through, in the order of sort (1 recommended, 2 most viewed, 3 newest). */
    private Object postList(AppService.Req req) {
        String words = req.get("keywords", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.where("posts", "cate_id", 0)) {
            if (!HomeRoutes.published(p)) continue;
            if (req.num("isRecommend", 0) == 1 && num(p, "is_hot") != 1) continue;
            if (req.get("keywordId") != null && num(p, "activity_id") != req.num("keywordId", -1)) continue;
            if (req.get("paragraph") != null && (userType(p) != 2 || req.num("paragraph", 0) != 0 && num(p, "user_id") != req.num("paragraph", 0))) continue;
            if (req.get("userId") != null && (userType(p) != 1 || num(p, "user_id") != req.num("userId", 0))) continue;
            if (!words.isEmpty() && !str(p, "title").contains(words) && !str(p, "content").contains(words)
                    && !words.equals(field(topic(num(p, "activity_id")), "word_field"))) continue;
            rows.add(p);
        }
        latestFirst(rows);
        int sort = req.num("sort", 1);
        if (sort == 1) rows.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "is_hot")));
        if (sort == 2) rows.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "view_count")));
        return ok(AppService.page(posts(rows, userId(req)), req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    /** A published post; each reading counts. */
    private Object postDetail(AppService.Req req) {
        JsonObject p = s.find("posts", "id", req.get("id", ""));
        if (p == null || !HomeRoutes.published(p)) return AppService.fail("帖子不存在");
        p.addProperty("view_count", num(p, "view_count") + 1);
        return ok(post(p, userId(req)));
    }

    private Object myPostDetail(AppService.Req req) throws AppService.NeedLogin {
        JsonObject p = own(req, req.get("id", ""));
        return p == null ? AppService.fail("帖子不存在") : ok(post(p, me(req)));
    }

    /** The user's posts in every review state, newest first: type 1 the customizations (create_type 2), else the others. */
    private Object myPosts(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.where("posts", "user_id", me)) {
            if (userType(p) == 1 && (num(p, "create_type") == 2) == (req.num("type", 2) == 1)) rows.add(p);
        }
        List<JsonObject> out = posts(latestFirst(rows), me);
        for (JsonObject p : out) if (!p.has("check_status")) p.addProperty("check_status", 1);
        return ok(AppService.page(out, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    private Object deletePost(AppService.Req req) throws AppService.NeedLogin {
        JsonObject p = own(req, req.get("id", ""));
        if (p == null) return AppService.fail("帖子不存在");
        s.table("posts").remove(p);
        return ok(null);
    }

    /** The categories TopicReleaseActivity offers: the types that are topics. */
    private Object releaseTypes(AppService.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : s.where("topic_types", "type", req.get("type", "2"))) {
            if (t.has("type_id")) out.add(map("name", str(t, "name"), "type_id", str(t, "type_id")));
        }
        return ok(out);
    }

    /** Releases a post (TopicReleaseActivity), or changes the user's own post when topic_id is sent. */
    private Object release(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        JsonObject p;
        if (req.get("topic_id") != null) {
            p = own(req, req.get("topic_id"));
            if (p == null) return AppService.fail("帖子不存在");
        } else {
            p = newPost(me, req.num("create_type", 1));
        }
        String content = req.get("content", "").replace("&lt;", "<").replace("&gt;", ">");
        JsonObject type = s.find("topic_types", "type_id", req.get("type_id", ""));
        p.addProperty("activity_id", num(type == null ? new JsonObject() : type, "type_id"));
        p.addProperty("type_name", type == null ? "" : str(type, "name"));
        p.addProperty("title", req.get("title", ""));
        p.addProperty("content", content);
        p.addProperty("cover", req.get("cover", ""));
        p.addProperty("cover_width", req.num("cover_width", 0));
        p.addProperty("cover_height", req.num("cover_height", 0));
        JsonArray imgs = new JsonArray();
        for (Matcher m = IMG.matcher(content); m.find(); ) imgs.add(m.group(1));
        p.add("content_imgs", imgs);
        return ok(null);
    }

    /** Releases a topic or health post with its pictures and goods (CommunityReleaseActivity), a post here and a topic of the older community. */
    private Object releaseTopic(AppService.Req req) throws AppService.NeedLogin {
        JsonObject p = newPost(me(req), 1);
        StringBuilder content = new StringBuilder();
        JsonArray imgs = new JsonArray();
        for (String src : req.get("picture_srcs", "").split(",")) {
            if (src.isEmpty()) continue;
            imgs.add(src);
            content.append("<img src='").append(src).append("'>");
        }
        p.addProperty("title", req.get("title", ""));
        p.addProperty("content", content + "<p>" + HomeRoutes.esc(req.get("content", "")) + "</p>");
        p.addProperty("cover", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        p.add("content_imgs", imgs);
        p.addProperty("topic_type", req.get("type", "1"));
        p.addProperty("level_id", req.get("level_id", ""));
        p.addProperty("origin", req.get("origin", ""));
        JsonArray goods = new JsonArray();
        if (req.get("goods_id") != null) goods.add(req.num("goods_id", 0));
        p.add("goods_ids", goods);
        // Kept also as an older-community topic of its type (1 custom-made, 2 health), which TopicRoutes' lists and page read.
        JsonObject t = new JsonObject();
        t.addProperty("id", s.nextId("old_topics", "id"));
        t.addProperty("type", req.num("type", 1));
        for (String f : new String[]{"level_id", "title", "content", "origin"}) t.addProperty(f, req.get(f, ""));
        t.addProperty("user_id", num(p, "user_id"));
        t.add("pictures", imgs.deepCopy());
        t.addProperty("goods_id", req.num("goods_id", 0));
        t.addProperty("created_time", str(p, "created_time"));
        s.table("old_topics").add(t);
        if (req.get("goods_id") != null) s.table("old_topic_goods").add(AppService.GSON.toJsonTree(map("topic_id", num(t, "id"), "goods_id", req.num("goods_id", 0))));
        return ok(null);
    }

    private JsonObject newPost(int me, int createType) {
        JsonObject p = new JsonObject();
        p.addProperty("id", s.nextId("posts", "id"));
        p.addProperty("user_id", me);
        p.addProperty("user_type", 1);
        p.addProperty("activity_id", 0);
        p.addProperty("cate_id", 0);
        p.addProperty("create_type", createType);
        p.addProperty("is_hot", 0);
        p.addProperty("type_name", "");
        p.addProperty("created_time", HomeRoutes.now());
        p.addProperty("like_num", 0);
        p.addProperty("view_count", 0);
        p.addProperty("check_status", 1);
        s.table("posts").add(p);
        return p;
    }

    /** The categories of CommunityReleaseActivity: for topics (type 1) the mall's top categories, for health (type 2) the health communities. */
    private Object categories(AppService.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        if ("1".equals(req.get("type", "1"))) {
            for (JsonObject c : s.where("categories", "parent_id", 0)) list.add(map("id", str(c, "id"), "name", str(c, "categoryName")));
        } else {
            for (JsonObject c : s.where("old_topic_types", "type", req.get("type"))) list.add(map("id", str(c, "id"), "name", str(c, "name")));
        }
        return ok(map("orderList", list));
    }

    /** Toggles the user's like of a post; status 1 liked, 0 taken back. */
    private Object like(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        JsonObject p = s.find("posts", "id", req.get("topic_id", ""));
        if (p == null) return AppService.fail("帖子不存在");
        JsonObject mine = like(me, num(p, "id"));
        if (mine != null) s.table("post_likes").remove(mine);
        else s.table("post_likes").add(AppService.GSON.toJsonTree(map("user_id", me, "post_id", num(p, "id"))));
        p.addProperty("like_num", Math.max(0, num(p, "like_num") + (mine == null ? 1 : -1)));
        Map<String, Object> answer = AppService.ok(null);
        answer.put("status", mine == null ? 1 : 0);
        return answer;
    }

    private JsonObject like(Integer me, int postId) {
        if (me == null) return null;
        for (JsonObject l : s.where("post_likes", "post_id", postId)) {
            if (num(l, "user_id") == me) return l;
        }
        return null;
    }

    // ---- comments

    /** The post's comments, newest first, each with its replies. */
    private Object comments(AppService.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.where("post_comments", "post_id", req.get("id", ""))) {
            if (!c.has("parent_id")) rows.add(c);
        }
        rows.sort(Comparator.comparing((JsonObject c) -> str(c, "created_time")).thenComparingInt(c -> num(c, "comment_id")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject row = comment(c);
            JsonArray replies = new JsonArray();
            for (JsonObject r : s.where("post_comments", "parent_id", num(c, "comment_id"))) replies.add(comment(r));
            row.add("reply_list", replies);
            out.add(row);
        }
        return ok(AppService.page(out, req.num("pageNo", 1), req.num("pageSize", 10)));
    }

    private JsonObject comment(JsonObject c) {
        JsonObject author = s.find("users", "user_id", num(c, "user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("id", num(c, "comment_id"));
        out.addProperty("content", str(c, "content"));
        out.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        out.addProperty("head_pic", author == null ? "" : str(author, "avatar"));
        out.addProperty("comment_time", str(c, "created_time"));
        out.addProperty("user_type", 1);
        return out;
    }

    /** A comment on a post (topic_id), or a reply to a comment (comment_id; a reply to a reply joins its comment). */
    private Object comment(AppService.Req req) throws AppService.NeedLogin {
        int me = me(req);
        String content = req.get("content", "").trim();
        if (content.isEmpty()) return AppService.fail("请输入评论内容");
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", s.nextId("post_comments", "comment_id"));
        if (req.get("comment_id") != null) {
            JsonObject to = s.find("post_comments", "comment_id", req.get("comment_id"));
            if (to == null) return AppService.fail("评论不存在");
            row.addProperty("post_id", num(to, "post_id"));
            row.addProperty("parent_id", to.has("parent_id") ? num(to, "parent_id") : num(to, "comment_id"));
        } else {
            if (s.find("posts", "id", req.get("topic_id", "")) == null) return AppService.fail("帖子不存在");
            row.addProperty("post_id", req.num("topic_id", 0));
        }
        row.addProperty("user_id", me);
        row.addProperty("content", content);
        row.addProperty("created_time", HomeRoutes.now());
        s.table("post_comments").add(row);
        return ok(null);
    }

    // ---- users, follows and rankings

    private Object userInfo(AppService.Req req) {
        int type = req.num("userType", 1);
        if (author(type, req.num("userId", 0)) == null) return AppService.fail("用户不存在");
        return ok(user(type, req.num("userId", 0), userId(req)));
    }

    /** Users whose nicknames, and shops whose names, hold the words. */
    private Object searchUsers(AppService.Req req) {
        String words = req.get("keywords", "");
        Integer me = userId(req);
        List<JsonObject> out = new ArrayList<>();
        if (req.num("userType", 1) == 1) {
            for (JsonElement e : s.table("users")) {
                if (str(e.getAsJsonObject(), "nickname").contains(words)) out.add(user(1, num(e.getAsJsonObject(), "user_id"), me));
            }
        }
        if (req.get("userType") == null || req.num("userType", 0) == 2) {
            for (JsonElement e : s.table("stores")) {
                if (str(e.getAsJsonObject(), "store_name").contains(words)) out.add(user(2, num(e.getAsJsonObject(), "store_id"), me));
            }
        }
        return ok(AppService.page(out, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    /** The users who have published posts: by the views of their posts (hot) or by their fans. */
    private Object ranking(AppService.Req req, boolean hot) {
        Integer me = userId(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("users")) {
            JsonObject u = user(1, num(e.getAsJsonObject(), "user_id"), me);
            if (num(u, "topic_num") == 0) continue;
            if (!hot) u.addProperty("updown", 0);
            out.add(u);
        }
        out.sort(Comparator.comparingInt((JsonObject u) -> -num(u, hot ? "topic_views" : "fans_num")));
        return ok(AppService.page(out, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    /** type 1 whom the target follows, 2 the target's fans; newest first. */
    private Object followOrFans(AppService.Req req) {
        int target = req.num("targetUserId", 0), targetType = req.num("targetUserType", 1);
        Integer me = userId(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("follow")) {
            JsonObject f = e.getAsJsonObject();
            boolean wanted = req.num("type", 1) == 1
                    ? targetType == 1 && follower(f) == target
                    : num(f, "userId") == target && num(f, "userType") == targetType;
            if (wanted) rows.add(f);
        }
        rows.sort(Comparator.comparing((JsonObject f) -> str(f, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : rows) {
            out.add(req.num("type", 1) == 1 ? user(num(f, "userType"), num(f, "userId"), me) : user(1, follower(f), me));
        }
        return ok(AppService.page(out, req.num("pageNo", 1), req.num("pageSize", 30)));
    }

    /** A user (type 1) or shop (type 2) as the User bean reads it; attent_id is what unfollowUser takes. */
    private JsonObject user(int type, int id, Integer me) {
        JsonObject author = author(type, id);
        JsonObject out = new JsonObject();
        out.addProperty("user_id", id);
        out.addProperty("user_type", type);
        out.addProperty("nickname", field(author, "nickname"));
        out.addProperty("head_pic", field(author, "avatar"));
        out.addProperty("avatar", field(author, "avatar"));
        List<JsonObject> works = new ArrayList<>();
        int views = 0;
        for (JsonObject p : latestFirst(s.where("posts", "user_id", id))) {
            if (userType(p) == type && num(p, "cate_id") == 0 && HomeRoutes.published(p)) {
                works.add(p);
                views += num(p, "view_count");
            }
        }
        out.addProperty("topic_num", works.size());
        out.addProperty("topic_views", views);
        out.add("topic_list", AppService.GSON.toJsonTree(posts(works.subList(0, Math.min(4, works.size())), me)));
        int follows = 0, fans = 0;
        boolean followed = false;
        for (JsonElement e : s.table("follow")) {
            JsonObject f = e.getAsJsonObject();
            if (type == 1 && follower(f) == id) follows++;
            if (num(f, "userId") == id && num(f, "userType") == type) {
                fans++;
                followed |= me != null && follower(f) == me;
            }
        }
        out.addProperty("attent_num", follows);
        out.addProperty("fans_num", fans);
        out.addProperty("attented", followed ? 1 : 0);
        out.addProperty("attent_id", id);
        return out;
    }

    /** {nickname, avatar} of a user or a shop, or null. */
    private JsonObject author(int type, int id) {
        JsonObject row = s.find(type == 2 ? "stores" : "users", type == 2 ? "store_id" : "user_id", id);
        if (row == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("nickname", str(row, type == 2 ? "store_name" : "nickname"));
        out.addProperty("avatar", str(row, type == 2 ? "store_avatar" : "avatar"));
        return out;
    }

    /** The user id of a follow row's follower (an account, or a seeded user). */
    private int follower(JsonObject f) {
        String account = str(f, "user");
        return account.isEmpty() ? num(f, "user_id") : num(HomeRoutes.profile(s, account), "user_id");
    }

    private boolean follows(Integer me, int type, int id) {
        if (me == null) return false;
        for (JsonObject f : s.where("follow", "userId", id)) {
            if (num(f, "userType") == type && follower(f) == me) return true;
        }
        return false;
    }

    // ---- posts as the Post bean reads them

    private List<JsonObject> posts(List<JsonObject> rows, Integer me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows) out.add(post(p, me));
        return out;
    }

    private JsonObject post(JsonObject p, Integer me) {
        int id = num(p, "id"), type = userType(p);
        JsonObject author = author(type, num(p, "user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("article_id", id);
        out.addProperty("user_id", num(p, "user_id"));
        out.addProperty("user_type", type);
        out.addProperty("nickname", field(author, "nickname"));
        out.addProperty("head_pic", field(author, "avatar"));
        for (String f : new String[]{"title", "content", "cover", "created_time"}) out.addProperty(f, str(p, f));
        out.addProperty("create_time", str(p, "created_time"));
        String typeName = str(p, "type_name");
        out.addProperty("type_name", typeName.isEmpty() ? field(s.find("topic_types", "type_id", num(p, "activity_id")), "name") : typeName);
        for (String f : new String[]{"create_type", "cover_width", "cover_height", "like_num", "view_count"}) out.addProperty(f, num(p, f));
        if (p.has("check_status")) out.addProperty("check_status", num(p, "check_status"));
        out.add("content_imgs", p.has("content_imgs") ? p.get("content_imgs") : new JsonArray());
        int collects = 0;
        boolean collected = false;
        for (JsonObject c : s.where("post_collects", "id", id)) {
            collects++;
            collected |= me != null && num(c, "user_id") == me;
        }
        out.addProperty("collect_num", collects);
        out.addProperty("collected", collected ? 1 : 0);
        out.addProperty("colleted", collected ? 1 : 0);
        out.addProperty("topic_liked", like(me, id) != null ? 1 : 0);
        out.addProperty("attented", follows(me, type, num(p, "user_id")) ? 1 : 0);
        JsonArray goods = new JsonArray();
        if (p.has("goods_ids")) {
            for (JsonElement g : p.getAsJsonArray("goods_ids")) {
                JsonObject row = s.find("goods", "goods_id", g.getAsString());
                if (row != null) goods.add(goods(row));
            }
        }
        out.add("goods_list", goods);
        return out;
    }

    private JsonObject goods(JsonObject g) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"goods_id", "store_id", "goods_name", "goods_thumb", "goods_price", "goods_type"}) out.add(f, g.get(f));
        out.add("spec_price", g.get("goods_price"));
        out.addProperty("store_name", field(s.find("stores", "store_id", str(g, "store_id")), "store_name"));
        out.add("goods_spec_price", g.has("goods_spec_price") ? g.get("goods_spec_price") : new JsonArray());
        return out;
    }

    // ---- helpers

    private JsonObject topic(int activityId) {
        return s.find("topics", "activity_id", activityId);
    }

    /** The row's field as text, "" for no row. */
    private static String field(JsonObject row, String name) {
        return row == null ? "" : str(row, name);
    }

    private static int userType(JsonObject p) {
        return p.has("user_type") ? num(p, "user_type") : 1;
    }

    /** The signed-in user's own post of the id (a user's, not a shop's), or null. */
    private JsonObject own(AppService.Req req, String id) throws AppService.NeedLogin {
        int me = me(req);
        JsonObject p = s.find("posts", "id", id);
        return p != null && userType(p) == 1 && num(p, "user_id") == me ? p : null;
    }

    private int me(AppService.Req req) throws AppService.NeedLogin {
        return num(HomeRoutes.profile(s, req.needUser()), "user_id");
    }

    private Integer userId(AppService.Req req) {
        String account = req.user();
        return account == null ? null : num(HomeRoutes.profile(s, account), "user_id");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
