/*
 * Exercises the older community screens. ownTopic writes topics and a comment from user 2 straight
 * into the `app` tables, and the tests reach them from MineFragment entries through
 * CommunityMineActivity into CommunityDetailActivity. There, likes, collects, comments, replies,
 * reports, deletion and linked goods are driven through views, popup sheets and dialogs, and
 * checked against `api` responses and table rows. signedIn needs a launched MainActivity, because
 * it broadcasts the login on that activity's context and waits until LoginHelper holds the new
 * user. sheet and confirm act on the latest popup window and dialog, so each must directly follow
 * the tap that opened it.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.community.CommunityCommentActivity;
import com.valvavan.nybtc.activity.community.CommunityCustomGoodsActvity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityMineActivity;
import com.valvavan.nybtc.activity.community.CommunityReleaseActivity;
import com.valvavan.nybtc.activity.community.CommunityReportActivity;
import com.valvavan.nybtc.activity.privatedesign.PrivateDesignDetailActivity;
import com.valvavan.nybtc.fragment.MineFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.old.CustomizationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** The older community: the Mine tab's own topics, the topic screen's actions, its goods and reports (TopicRoutes). */
@Config(qualifiers = "w360dp-h1600dp")
public class OldCommunityTest extends StandInTest {

    /** The main screen with a new user signed in as the sign-in SDK reports it; the user's id. */
    static String signedIn(MainActivity main) throws Exception {
        String token = signIn();
        // The login reaches the app as the UUC_USER_LOGIN local broadcast carrying a JSON
        // access_token, the way the sign-in SDK reports it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("UUC_USER_LOGIN").putExtra("data", "{\"access_token\":\"" + token + "\"}"));
        String id = api("get_user_info?token=" + token).getJSONObject("data").getJSONObject("user").getString("userId");
        // The wait ends only when LoginHelper holds the same userId the API gives for the token,
        // so later screens see this user.
        waitFor(() -> LoginHelper.getUserInfo() != null && id.equals(LoginHelper.getUserInfo().getUserId()));
        return id;
    }

    /** A topic the user released (as the release screen leaves it at the server), with a comment of another user. */
    private static int ownTopic(String userId, int type, String title) {
        // nextId gives an id not yet used in old_topics, so repeated calls in one test (31 in the
        // paging test) create distinct topics.
        int id = app.nextId("old_topics", "id");
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", type);
        // Type 1 topics go under level 11 and other types under level 21, so each lands in the
        // matching Mine-tab list.
        t.addProperty("level_id", type == 1 ? 11 : 21);
        t.addProperty("user_id", Integer.parseInt(userId));
        t.addProperty("title", title);
        t.addProperty("content", title + "，欢迎大家出主意。");
        t.add("pictures", new JsonArray());
        t.addProperty("goods_id", 0);
        t.addProperty("created_time", "2024-06-01 10:00:00");
        app.table("old_topics").add(t);
        JsonObject c = new JsonObject();
        c.addProperty("id", app.nextId("old_topic_comments", "id"));
        c.addProperty("topic_id", id);
        // The comment is written as user 2, so for a signed-in owner it is another user's comment;
        // the report test relies on this.
        c.addProperty("user_id", 2);
        c.addProperty("content", "我来说两句：" + title);
        c.addProperty("created_time", "2024-06-01 11:00:00");
        app.table("old_topic_comments").add(c);
        return id;
    }

    /** The Mine tab's entry (clCustomization or ll_lookall_health), tapped: the user's topics. */
    private static Activity mineList(MainActivity main, int entry) {
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        View mine = null;
        // The Mine fragment is found by type rather than by index, so the fragment order does not
        // matter here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        mine.findViewById(entry).performClick();
        return next(main, CommunityMineActivity.class);
    }

    /** The Mine tab's entry (clCustomization or ll_lookall_health) opens the user's topics; the topic's row opens it. */
    private static Activity openOwnTopic(MainActivity main, int entry, String title) throws Exception {
        Activity list = mineList(main, entry);
        waitFor(() -> texts(list).contains(title));
        clickText(list, title);
        Activity detail = next(list, CommunityDetailActivity.class);
        waitFor(() -> texts(detail).contains(title) && texts(detail).contains("我来说两句：" + title));
        return detail;
    }

    private static JSONObject topic(String id, String token) throws Exception {
        return api("topic_details", "topc_id=" + id + "&token=" + token).getJSONObject("data").getJSONObject("topic");
    }

    private static JSONArray comments(int topic) throws Exception {
        return api("select_topic_comment", "topic_id=" + topic).getJSONObject("data").getJSONObject("topicComment").getJSONArray("list");
    }

    /** Taps an action of the sheet the screen opened last (ll_pw_del, ll_pw_report, ll_pw_reply). */
    private static void sheet(int action) {
        // The latest popup window is taken from the application's shadow, so this must run right
        // after the tap that opened the sheet.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pw.getContentView().findViewById(action).performClick();
        idle();
    }

    private static void confirm() {
        // tv_call is the confirming button of the latest dialog; idle lets the delete request go
        // out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        idle();
    }

    /** Whether the topic screen's list (header and comments) shows the text. */
    private static boolean shown(Activity detail, String text) {
        return texts(detail.findViewById(R.id.lfrv)).contains(text);
    }

    /** Taps the reply row (a row of the comment's reply list) that shows the text. */
    private static void tapReply(Activity detail, String text) {
        View row = null;
        // Keeps the last TextView whose text equals the given text exactly; with no match, row
        // stays null and the loop below throws.
        for (TextView v : textViews(detail.findViewById(R.id.lfrv))) {
            if (v.getText().toString().equals(text)) row = v;
        }
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> replies = (AdapterView<?>) row.getParent();
        // Goes through the AdapterView's item-click path, so the reply list's listener runs as for
        // a tap.
        replies.performItemClick(row, replies.getPositionForView(row), 0);
        idle();
    }

    private static java.util.List<TextView> textViews(View view) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        // Collects every TextView in pre-order, the view itself first, so nested reply rows are
        // included.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_input)).setText(text);
        detail.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void ownCustomTopicFromTheMineTabIsLikedCollectedAndCommented() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        String token = LoginHelper.getToken();
        int id = ownTopic(me, 1, "阳台种菜方案");
        Activity detail = openOwnTopic(main, R.id.clCustomization, "阳台种菜方案");
        TextView likes = detail.findViewById(R.id.tv_parise), collects = detail.findViewById(R.id.tv_collect);
        assertEquals("0", likes.getText().toString());

        // Likes, then collects, then unlikes, checking after each tap both the count on screen and
        // the topic's field from topic_details.
        detail.findViewById(R.id.rl_parise).performClick();
        waitFor(() -> likes.getText().toString().equals("1"));
        assertEquals("1", topic("" + id, token).getString("is_like"));
        detail.findViewById(R.id.rl_collect).performClick();
        waitFor(() -> collects.getText().toString().equals("1"));
        assertEquals("1", topic("" + id, token).getString("collect"));
        detail.findViewById(R.id.rl_parise).performClick();
        waitFor(() -> likes.getText().toString().equals("0"));
        assertEquals("0", topic("" + id, token).getString("like"));

        send(detail, "先种小番茄");
        waitFor(() -> shown(detail, "先种小番茄"));
        // The new comment must come first in the comment list and carry the signed-in user's id,
        // which shows it was sent as this user.
        assertEquals("先种小番茄", comments(id).getJSONObject(0).getString("content"));
        assertEquals(me, comments(id).getJSONObject(0).getString("user_id"));
    }

    /** A page of the user's topics that fails to load is asked for again at the next load-more. */
    @Test
    public void aFailedPageOfOwnTopicsIsAskedForAgain() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        // 31 topics are more than the 30 the first load is expected to bring, so a second page
        // exists to load.
        for (int i = 1; i <= 31; i++) ownTopic(me, 2, "养生话题" + i);
        AtomicBoolean failing = new AtomicBoolean();
        // The handler fails exactly one request with status 500: getAndSet(false) clears the flag
        // on that request, and every other request is passed on to app.handle.
        serve("/api/select_mytopic_jksq", exchange -> {
            if (!failing.getAndSet(false)) {
                app.handle(exchange);
                return;
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        Activity list = mineList(main, R.id.ll_lookall_health);
        RecyclerView topics = list.findViewById(R.id.lfrv);
        // The first page is counted once at least 30 rows arrived, so firstPage is the size before
        // any load-more.
        waitFor(() -> topics.getAdapter().getItemCount() >= 30);
        int firstPage = topics.getAdapter().getItemCount();
        failing.set(true);
        // Scrolling far past the end triggers a load-more while failing is set, so that request
        // gets the 500.
        topics.scrollBy(0, 100_000);
        // The flag clearing shows the failing request was actually made.
        waitFor(() -> !failing.get());
        settleFor(500);
        // Scrolling up and back down triggers another load-more. The count can only grow if the
        // failed page is asked for again and not skipped.
        topics.scrollBy(0, -500);
        topics.scrollBy(0, 100_000);
        waitFor(() -> topics.getAdapter().getItemCount() > firstPage);
    }

    /** The private-design topic screen lists the topic's comments under it. */
    @Test
    public void privateDesignTopicListsItsComments() throws Exception {
        // The topic is owned by user 2 and no one signs in; the screen gets its id through the
        // topc_id extra only.
        int id = ownTopic("2", 1, "阳台种番茄");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateDesignDetailActivity.class).putExtra("topc_id", "" + id);
        Activity detail = launch(PrivateDesignDetailActivity.class, open).get();
        waitFor(() -> shown(detail, "我来说两句：阳台种番茄"));
    }

    @Test
    public void ownCommentIsRepliedToAndBothAreDeleted() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        int id = ownTopic(me, 2, "秋季润燥吃什么");
        // The user's own comment is posted through the API before the topic opens, so it is shown
        // on first load.
        api("user_comments", "topic_id=" + id + "&content=银耳雪梨&token=" + LoginHelper.getToken());
        Activity detail = openOwnTopic(main, R.id.ll_lookall_health, "秋季润燥吃什么");
        waitFor(() -> shown(detail, "银耳雪梨"));

        // Tapping the user's own comment opens the sheet that offers reply and delete.
        clickText(detail, "银耳雪梨");
        sheet(R.id.ll_pw_reply);
        Intent ask = nextScreen(detail);
        assertEquals(CommunityCommentActivity.class.getName(), ask.getComponent().getClassName());
        Activity reply = launch(CommunityCommentActivity.class, ask).get();
        ((EditText) reply.findViewById(R.id.et_input)).setText("再加点百合");
        reply.findViewById(R.id.tv_send).performClick();
        assertTrue(reply.isFinishing());
        // The reply screen's result code and intent are handed back to the topic screen, which
        // then shows the reply under the comment.
        shadowOf(detail).receiveResult(ask, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        waitFor(() -> shown(detail, "再加点百合"));
        JSONObject mine = comments(id).getJSONObject(0);
        assertEquals("再加点百合", mine.getJSONArray("topicComment_reply").getJSONObject(0).getString("content"));

        tapReply(detail, "再加点百合");
        sheet(R.id.ll_pw_del);
        confirm();
        waitFor(() -> !shown(detail, "再加点百合"));
        // Deleting the reply must leave the comment's topicComment_reply list empty at the server.
        assertEquals(0, comments(id).getJSONObject(0).getJSONArray("topicComment_reply").length());

        clickText(detail, "银耳雪梨");
        sheet(R.id.ll_pw_del);
        confirm();
        waitFor(() -> !shown(detail, "银耳雪梨"));
        // After the user's comment is deleted, only the comment seeded from user 2 remains.
        assertEquals(1, comments(id).length());
    }

    @Test
    public void othersCommentIsReportedAndOwnTopicDeleted() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        int id = ownTopic(me, 1, "婚宴伴手礼定制");
        Activity detail = openOwnTopic(main, R.id.clCustomization, "婚宴伴手礼定制");

        clickText(detail, "我来说两句：婚宴伴手礼定制");
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On another user's comment the sheet hides its delete action, leaving reporting.
        assertFalse(pw.getContentView().findViewById(R.id.ll_pw_del).isShown());
        sheet(R.id.ll_pw_report);
        Activity report = next(detail, CommunityReportActivity.class);
        report.findViewById(R.id.tv_sub).performClick();
        idle();
        // Submitting with no reason box checked only shows the report_prompt toast and does not
        // file anything.
        assertEquals(report.getString(R.string.report_prompt), ShadowToast.getTextOfLatestToast());
        CheckBox first = report.findViewById(R.id.cb0);
        first.setChecked(true);
        ((EditText) report.findViewById(R.id.et_reason)).setText("与话题无关");
        report.findViewById(R.id.tv_sub).performClick();
        waitFor(report::isFinishing);
        // The newest report row must carry this topic, the first comment's id and the checked
        // box's label as its reason.
        JsonObject filed = app.table("old_topic_reports").get(app.table("old_topic_reports").size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(id), filed.get("topic_id").getAsString());
        assertEquals(comments(id).getJSONObject(0).getString("id"), filed.get("comment_id").getAsString());
        assertEquals(first.getText().toString(), filed.get("reason").getAsString());

        // The title bar's right icon opens the topic's own sheet; deleting there finishes the
        // topic screen.
        detail.findViewById(R.id.titlebar_img_right).performClick();
        idle();
        sheet(R.id.ll_pw_del);
        confirm();
        waitFor(detail::isFinishing);
        // The assertion expects topic_details to answer code 1 once the topic is gone.
        assertEquals(1, api("topic_details", "topc_id=" + id).getInt("code"));
    }

    @Test
    public void topicGoodsListAddsToTheCart() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        int id = ownTopic(me, 1, "周末烧烤食材");
        // Links goods 1 to the topic in old_topic_goods, which the detail screen and the goods
        // list read.
        JsonObject link = new JsonObject();
        link.addProperty("topic_id", id);
        link.addProperty("goods_id", 1);
        app.table("old_topic_goods").add(link);
        Activity detail = openOwnTopic(main, R.id.clCustomization, "周末烧烤食材");
        // The goods name is read from the API, so the checks follow whatever name goods 1 has.
        String name = api("select_topic_goods", "topic_id=" + id).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("goods_name");
        waitFor(() -> texts(detail).contains(name));

        detail.findViewById(R.id.tv_custom_product).performClick();
        Activity goods = next(detail, CommunityCustomGoodsActvity.class);
        waitFor(() -> texts(goods).contains(name));
        goods.findViewById(R.id.iv_add_to_car).performClick();
        // The cart count becomes "1" once the single add reaches the server.
        waitFor(() -> api("index_cart_num?token=" + LoginHelper.getToken()).getString("data").equals("1"));
    }

    @Test
    public void myRepliesTabListsTheTopicsTheUserRepliedTo() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        String me = signedIn(main);
        // The user owns one topic and has only commented on the other, owned by user 2.
        ownTopic(me, 1, "自家腌的咸鸭蛋");
        int other = ownTopic("2", 1, "有机肥怎么沤");
        api("user_comments", "topic_id=" + other + "&content=加点草木灰&token=" + LoginHelper.getToken());
        Activity list = mineList(main, R.id.clCustomization);
        waitFor(() -> texts(list).contains("自家腌的咸鸭蛋"));
        // The default tab lists only the user's own topics; rl_healthcommunity switches to topics
        // the user replied to, which swaps the two titles.
        assertFalse(texts(list).contains("有机肥怎么沤"));

        list.findViewById(R.id.rl_healthcommunity).performClick();
        waitFor(() -> texts(list).contains("有机肥怎么沤"));
        assertFalse(texts(list).contains("自家腌的咸鸭蛋"));
    }

    /** The older topics list (CustomizationActivity's): iv_open shows its categories, tv_release opens the release screen. */
    @Test
    public void topicsListShowsItsCategoriesAndOpensTheReleaseScreen() throws Exception {
        Activity topics = launch(CustomizationActivity.class, null).get();
        View strip = topics.findViewById(R.id.rsts);
        // The strip is ready once it shows the mine_orderall label, the first category.
        waitFor(() -> texts(strip).contains(topics.getString(R.string.mine_orderall)));
        topics.findViewById(R.id.iv_open).performClick();
        idle();
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup opened by iv_open must show every category the strip shows.
        assertTrue(pw.isShowing() && texts(pw.getContentView()).containsAll(texts(strip)));
        pw.dismiss();
        topics.findViewById(R.id.tv_release).performClick();
        // tv_release only starts CommunityReleaseActivity; the test checks the start without
        // opening that screen.
        assertEquals(CommunityReleaseActivity.class.getName(), started(topics));
    }
}
