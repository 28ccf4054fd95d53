/*
 * Tests the private design screens against the server from StandInTest. A helper opens the list
 * from the home tab's ll1 tile, and the tests then cover sorting with rb_time and rb_hot, joining
 * a topic with iv_help and opening its find-more goods, and searching into results and a community
 * detail. Expected values such as the goods list and like counts are read straight from the
 * server's API, so they come from the same tables the app reads. Every wait goes through waitFor,
 * which turns the main looper until its condition holds or 30 seconds pass. The class runs on a
 * 360 by 1600 dp screen.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.valtedor.user.ui.QuickLoginActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunitySearchResultActivity;
import com.valvavan.nybtc.activity.community.PrivateDesignCommunityDetailActivity;
import com.valvavan.nybtc.activity.privatedesign.FindMoreActivity;
import com.valvavan.nybtc.activity.privatedesign.PrivateDesignActivity;
import com.valvavan.nybtc.activity.privatedesign.search.DesignSearchActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Private design (custom-made topics): the home tile's list in both orders, a topic with its same-requirement users and goods, the search. */
@Config(qualifiers = "w360dp-h1600dp")
public class PrivateDesignTest extends StandInTest {
    /**
     * Topic titles the tests look for among the shown texts.
     */
    private static final String FEAST = "想定制一桌十人的农家宴", GIFT = "端午送客户的水果礼盒", CANTEEN = "公司食堂每周蔬菜直供";

    /**
     * The tile is tapped only once the home tab shows the index, and the list counts as loaded
     * once CANTEEN is shown; the helper returns the started PrivateDesignActivity.
     */
    private static Activity privateDesign(MainActivity main) throws Exception {
        waitFor(() -> homeFilled(main));
        main.findViewById(R.id.ll1).performClick();
        Activity list = next(main, PrivateDesignActivity.class);
        waitFor(() -> texts(list).contains(CANTEEN));
        return list;
    }

    /** The order in which the titles show. */
    private static List<Integer> order(Activity list, String... titles) {
        // Positions come from the order of a depth-first walk over the shown TextViews.
        List<String> shown = texts(list);
        Integer[] at = new Integer[titles.length];
        // indexOf gives -1 for a title that is not shown; with shown texts [x, GIFT, FEAST,
        // CANTEEN], the titles GIFT, FEAST, CANTEEN give [1, 2, 3].
        for (int i = 0; i < titles.length; i++) at[i] = shown.indexOf(titles[i]);
        return java.util.Arrays.asList(at);
    }

    private static boolean ascending(List<Integer> at) {
        // Any -1 or any pair that does not rise gives false: [1, 2, 3] passes, while [2, 1, 3] and
        // [1, -1, 3] fail, and a trailing -1 fails because the value before it is never below -1.
        for (int i = 1; i < at.size(); i++) if (at.get(i - 1) < 0 || at.get(i - 1) >= at.get(i)) return false;
        return true;
    }

    @Test
    public void homeTileListsTopicsByHotAndByTime() throws Exception {
        // A null Intent starts MainActivity as a plain launch.
        Activity list = privateDesign(launch(MainActivity.class, null).get());
        // startsWith is used because the row's text may continue after the two names.
        assertTrue(texts(list).stream().anyMatch(t -> t.startsWith("同类需求的用户:寿光菜农老王, 爱做饭的小美")));

        // Sorting by time should show GIFT, FEAST, CANTEEN in that order, and sorting by hot
        // should show FEAST, CANTEEN, GIFT; each click is followed by a wait until that order
        // appears.
        list.findViewById(R.id.rb_time).performClick();
        waitFor(() -> ascending(order(list, GIFT, FEAST, CANTEEN)));
        list.findViewById(R.id.rb_hot).performClick();
        waitFor(() -> ascending(order(list, FEAST, CANTEEN, GIFT)));
    }

    @Test
    public void topicShowsSameRequirementUsersTakesTheUserInAndListsItsGoods() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        // The nickname read next belongs to the user signed in here, and it is the name expected
        // at the end of the list.
        OldCommunityTest.signedIn(main);
        String nickname = LoginHelper.getUserInfo().getNickname();
        Activity list = privateDesign(main);
        clickText(list, FEAST);
        Activity topic = next(list, PrivateDesignCommunityDetailActivity.class);
        waitFor(() -> texts(topic).contains("同类需求的用户:寿光菜农老王, 爱做饭的小美"));
        waitFor(() -> texts(topic).contains("我们村的土鸡可以提前预订。"));

        // After iv_help, the signed-in user's nickname is expected to be appended to the
        // same-requirement names.
        topic.findViewById(R.id.iv_help).performClick();
        waitFor(() -> texts(topic).contains("同类需求的用户:寿光菜农老王, 爱做饭的小美, " + nickname));
        // Once the user has joined, the server reports canClick false for topic 101 and this
        // token.
        assertEquals(false, api("same_topic_user?topicId=101&token=" + LoginHelper.getToken()).getJSONObject("data").getBoolean("canClick"));

        // The first page of ten goods, fetched directly from the server before tapping.
        JSONArray goods = api("private_custom_more?topic_id=101&page=1&pagesize=10").getJSONObject("data").getJSONArray("list");
        topic.findViewById(R.id.tv_find_more).performClick();
        Activity more = next(topic, FindMoreActivity.class);
        // The wait ends when the last goods' name shows, and the first goods' store name is then
        // checked.
        waitFor(() -> texts(more).contains(goods.getJSONObject(goods.length() - 1).getString("goods_name")));
        assertTrue(texts(more).contains(goods.getJSONObject(0).getString("store_name")));
    }

    @Test
    public void searchFindsCustomTopicsByTitleAndHealthTopicsWhichOpen() throws Exception {
        Activity list = privateDesign(launch(MainActivity.class, null).get());
        list.findViewById(R.id.iv_search).performClick();
        Activity search = next(list, DesignSearchActivity.class);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("食");
        // An Enter key-down on the field submits the search for "食".
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity found = next(search, CommunitySearchResultActivity.class);
        waitFor(() -> texts(found).contains(CANTEEN));
        // Only titles that contain the typed character are expected: CANTEEN appears and FEAST
        // does not.
        assertEquals(-1, texts(found).indexOf(FEAST));

        // rl_health switches the results to health topics.
        found.findViewById(R.id.rl_health).performClick();
        waitFor(() -> texts(found).contains("宝宝辅食怎么加小米"));
        assertEquals(-1, texts(found).indexOf("夏天吃什么祛湿"));
        clickText(found, "宝宝辅食怎么加小米");
        Activity detail = next(found, CommunityDetailActivity.class);
        waitFor(() -> texts(detail).contains("八个月起可以喂小米粥油，先稀后稠。"));

        // A guest's like asks for sign-in first and reaches no server.
        detail.findViewById(R.id.rl_parise).performClick();
        // A guest's tap is expected to start QuickLoginActivity.
        waitFor(() -> QuickLoginActivity.class.getName().equals(started(detail)));
        // The server's like count for topic 105 stays "0"; the form key topc_id is sent exactly as
        // spelled.
        assertEquals("0", api("topic_details", "topc_id=105").getJSONObject("data").getJSONObject("topic").getString("like"));
    }
}
