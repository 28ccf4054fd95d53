/*
 * Opens the farm-area screens under Robolectric, waits for the server's answers to reach their
 * views, and checks what they show and what taps do. Cart additions are confirmed through api
 * calls such as index_cart_num rather than through the screens. Several tests change server data
 * first: the paging test adds rows to farm_goods and removes them in a finally block, the news
 * test empties the articles table, and the pick-and-match test queues a one-time edited answer
 * with answerOnce.
 */
package com.valvavan.nybtc.activity.farmapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.StandInTest;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.XuanPeiAreaActivity;
import com.valvavan.nybtc.activity.home.InterconnectedFarmActivity;
import com.valvavan.nybtc.activity.home.NewHandOnlyUseActivity;
import com.valvavan.nybtc.activity.msg.HaiYouHeFlashNewsActivity;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The farm areas against the stand-in: farm-direct goods, farm lists and pages, poverty relief, news, pick-and-match, new users. */
public class FarmAreasTest extends StandInTest {

    /**
     * Screens that read no extras are opened with a null intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return launch(screen, intent).get();
    }

    private static int cartCount(String token) throws Exception {
        // The count arrives as a string in data; a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(api("index_cart_num?token=" + token).getString("data"));
    }

    @Test
    public void farmDirectGoodsGoIntoTheCartOfASignedInUser() throws Exception {
        FarmApplyActivity guest = open(FarmApplyActivity.class, null);
        waitFor(() -> texts(guest).contains("五常稻花香大米"));
        assertTrue(texts(guest).containsAll(Arrays.asList("五常稻花香农场", "有机蔬菜家庭套餐", "崇明岛生态农场", "69.90")));
        // A guest's add-to-cart tap starts quick login instead of adding anything.
        guest.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> QuickLoginActivity.class.getName().equals(started(guest)));

        String token = signIn();
        FarmApplyActivity list = open(FarmApplyActivity.class, null);
        waitFor(() -> texts(list).contains("五常稻花香大米"));
        list.findViewById(R.id.iv_add_cart).performClick();
        // Polls the server until the count reaches 1; the next step checks that the line is goods
        // 12 in the first store.
        waitFor(() -> cartCount(token) == 1);
        assertEquals("12", api("cart_list?token=" + token).getJSONObject("data").getJSONArray("cart_store_list")
                .getJSONObject(0).getJSONArray("cart_list").getJSONObject(0).getString("goods_id"));
    }

    /** Scrolled to its end, the list asks for the next page and adds it under the first. */
    @Test
    public void farmDirectGoodsLoadTheNextPage() throws Exception {
        // The rows are the server's live table, so the 30 added rows of goods 12 in the zhigong
        // area make the list longer than one page; given records the original size.
        JsonArray rows = app.table("farm_goods");
        int given = rows.size();
        for (int i = 0; i < 30; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", 12);
            row.add("areas", new JsonArray());
            row.getAsJsonArray("areas").add("zhigong");
            rows.add(row);
        }
        // The finally block removes rows from index given until the table is back to its original
        // size, even when a wait fails.
        try {
            FarmApplyActivity list = open(FarmApplyActivity.class, null);
            RecyclerView goods = list.findViewById(R.id.lfrv);
            waitFor(() -> goods.getAdapter().getItemCount() >= 30);
            int firstPage = goods.getAdapter().getItemCount();
            // A 100000-pixel scroll reaches the end of the list whatever the row height.
            goods.scrollBy(0, 100_000);
            waitFor(() -> goods.getAdapter().getItemCount() > firstPage);
        } finally {
            while (rows.size() > given) rows.remove(given);
        }
    }

    @Test
    public void internetFarmsShowByTypeWithAnEmptyTypeShowingTheEmptyViewAndOpenTheFarmPage() throws Exception {
        InternetFarmActivity farms = open(InternetFarmActivity.class, null);
        waitFor(() -> texts(farms).contains("烟台红富士苹果园"));
        assertTrue(texts(farms).containsAll(Arrays.asList("全部", "蔬菜基地", "果园", "茶园", "烟台红富士苹果园", "一棵苹果树认养", "种植面积：120亩")));
        // 茶园 has no farms, so the empty view shows; 果园 then lists its own farms and hides the
        // empty view.
        clickText(farms, "茶园");
        waitFor(() -> farms.findViewById(R.id.ll_empty).isShown());
        clickText(farms, "果园");
        waitFor(() -> texts(farms).contains("赣南脐橙果园"));
        assertTrue(!texts(farms).contains("五常稻花香农场") && !farms.findViewById(R.id.ll_empty).isShown());

        InterconnectedFarmActivity all = open(InterconnectedFarmActivity.class, null);
        waitFor(() -> texts(all).contains("烟台红富士苹果园"));
        clickText(all, "烟台红富士苹果园");
        // Tapping a farm opens the farm page, whose WebView URL carries the farm's id, here 1.
        Activity page = next(all, FarmDetailActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("farm_detail_h5?id=1"));
    }

    @Test
    public void povertyReliefShowsItsFiguresGoodsAndStoriesAndALikeCountsAtTheServer() throws Exception {
        HelpPoorAreaActivity area = open(HelpPoorAreaActivity.class, null);
        // Waiting for all three texts means the figures, goods and stories have all loaded before
        // the full list is checked.
        waitFor(() -> texts(area).containsAll(Arrays.asList("赣南脐橙", "果农刘大叔的新房", "3535")));
        List<String> shown = texts(area);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("扶贫专区", "云南高原香蕉", "0.08 万", "22.0 万", "走进云南高山茶园", "516")));

        // One tap raises the shown count from 516 to 517 and the first jingpin item's likeNum at
        // the server to the same value.
        area.findViewById(R.id.ll_like_them).performClick();
        waitFor(() -> texts(area).contains("517"));
        JSONArray goods = api("get_jingpin_list").getJSONObject("data").getJSONArray("list");
        assertEquals(517, goods.getJSONObject(0).getInt("likeNum"));
    }

    @Test
    public void newsListOpensTheArticleAndAnEmptyCategoryShowsTheEmptyView() throws Exception {
        // The type extra selects the news category the list asks for.
        HaiYouHeFlashNewsActivity news = open(HaiYouHeFlashNewsActivity.class, new Intent().putExtra("type", "扶贫快报"));
        waitFor(() -> texts(news).contains("赣南脐橙助农专场销售突破十万斤"));
        assertTrue(texts(news).contains("云南高山茶园扶贫项目落地"));
        clickText(news, "赣南脐橙助农专场销售突破十万斤");
        Intent article = nextScreen(news);
        assertEquals(BrowserActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url").endsWith("index_article_detail?id=9"));

        // Removing from index 0 until empty leaves no articles, so the next category must show its
        // empty view.
        JsonArray articles = app.table("articles");
        while (articles.size() > 0) articles.remove(0);
        HaiYouHeFlashNewsActivity none = open(HaiYouHeFlashNewsActivity.class, new Intent().putExtra("type", "海优禾快报"));
        waitFor(() -> none.findViewById(R.id.ll_empty).isShown());
    }

    @Test
    public void pickAndMatchGoodsGoIntoTheCart() throws Exception {
        String token = signIn();
        XuanPeiAreaActivity area = open(XuanPeiAreaActivity.class, null);
        waitFor(() -> texts(area).contains("有机上海青"));
        assertTrue(texts(area).containsAll(Arrays.asList("有机蔬菜家庭套餐", "烟台红富士苹果")));
        area.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> cartCount(token) == 1);

        // Goods that come without spec prices are still asked for; the server answers that a spec is needed.
        JSONObject page = api("get_xuanpei_goods?page=1&pageSize=20");
        // The real first page, with the first item's goodsSpecPrices emptied, is queued as the
        // next answer for its path; the screen opened below receives it.
        page.getJSONObject("data").getJSONArray("list").getJSONObject(0).put("goodsSpecPrices", new JSONArray());
        answerOnce("/api/get_xuanpei_goods", page.toString());
        XuanPeiAreaActivity plain = open(XuanPeiAreaActivity.class, null);
        waitFor(() -> texts(plain).contains("有机上海青"));
        plain.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> "请选择商品规格".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUsersSeeTheirGoodsAndRules() throws Exception {
        NewHandOnlyUseActivity area = open(NewHandOnlyUseActivity.class, null);
        waitFor(() -> texts(area).containsAll(Arrays.asList("五常稻花香大米", "东北椴木香菇", "沁州黄小米")));
        area.findViewById(R.id.tv_rules).performClick();
        // A one-slot array holds the result because the lambda can only capture effectively final
        // locals; among several showing dialogs that hold tv_tips, the last one scanned wins.
        WebView[] rules = new WebView[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_tips) != null) rules[0] = d.findViewById(R.id.tv_tips);
            return rules[0] != null;
        });
        // The rules reach the WebView through loadDataWithBaseURL, so the HTML is read from that
        // call rather than from a URL.
        String html = shadowOf(rules[0]).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("新人专享商品仅限首次下单的用户购买"));
    }

    @Test
    public void safeTraceShowsItsTitle() {
        SafeTraceActivity trace = open(SafeTraceActivity.class, null);
        // The title is checked straight after launch, with no wait for any server answer.
        assertTrue(texts(trace).contains("安全溯源"));
    }
}
