/*
 * Tests mall screens end to end under Robolectric. Each test starts a screen as its caller would,
 * waits with waitFor until the server's data shows, taps through, and checks on-screen texts or
 * the server's state read back through api. Screens are opened and followed with the inherited
 * launch and next, while lists are read and tapped through MallTest's texts, rows and clickText.
 * The private helpers turn a mall tile into the activity it starts, test relative order in a list,
 * tap a control inside one row and read the first cart row. The time-limit tests alter or observe
 * the server's answers with answerOnce and serve before launching, so the screen's first requests
 * already meet them.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.cart.ConfirmationOrderActivity;
import com.valvavan.nybtc.activity.cate.CateProductListActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.home.ShopGoodsActivity;
import com.valvavan.nybtc.activity.home.ShopGoodsClaActivity;
import com.valvavan.nybtc.activity.home.CustomizedProducts;
import com.valvavan.nybtc.activity.home.HomeGoodsListActivity;
import com.valvavan.nybtc.activity.home.SeasonFoodActivity;
import com.valvavan.nybtc.activity.home.TimeLimitActivity;
import com.valvavan.nybtc.activity.home.TopTenActivity;
import com.valvavan.nybtc.activity.pregnant.PregnantActivity;
import com.valvavan.nybtc.activity.pregnant.PregnantCateActivity;
import com.valvavan.nybtc.activity.search.HomeSearchActivity;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.fragment.goods.GoodsRecommendFragment;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostsListFragment2;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mall's lists and areas past the mall tab (goods list, pregnancy area, season food,
 * customisable goods, top ten, time-limit sessions), the goods detail's buying and
 * recommendations, a shop's tabs and categories, against the stand-in server; each screen
 * started as its caller starts it (the design search's results: PrivateDesignTest). Lists are
 * read with MallTest's helpers (their rows bound anew).
 */
public class MallScreensTest extends StandInTest {

    /** The mall tab's tile with the name, tapped; the screen it starts. */
    private static Activity fromMallTab(String tile, Class<? extends Activity> expected) throws Exception {
        // Opened on tab index 2; the loop below takes the view of the HomeFragment among the
        // attached fragments.
        FragmentActivity main = launch(MainActivity.class, new Intent().putExtra("currentIndex", 2)).get();
        View mall = null;
        // The last HomeFragment found wins; with none, mall stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) mall = f.getView();
        View list = mall.findViewById(R.id.rlv);
        // The tiles come from the server, so the tap waits until the tile's name shows.
        waitFor(() -> MallTest.texts(list).contains(tile));
        MallTest.clickText(list, tile);
        // next checks that the tap started the expected class and returns that screen set up.
        return next(main, expected);
    }

    /** Whether the names show in this order in the list. */
    private static boolean inOrder(View list, String... names) {
        List<String> shown = MallTest.texts(list);
        for (int i = 1; i < names.length; i++) {
            // indexOf gives the first occurrence, or -1 when absent. Example with shown [A, B, C]:
            // names (A, C) pass since 0 < 2; names (C, A) fail since 2 >= 0; names (A, D) with D
            // absent fail since 0 >= -1. Fewer than two names always pass.
            if (shown.indexOf(names[i - 1]) < 0 || shown.indexOf(names[i - 1]) >= shown.indexOf(names[i])) return false;
        }
        return true;
    }

    /** Taps the view with the id in the list's row that shows the name. */
    private static void clickInRow(View list, String name, int id) {
        // Rows come from MallTest.rows, each freshly bound, so the tapped view carries the
        // listeners the adapter set while binding; the first row whose texts hold the name is
        // used.
        for (View row : MallTest.rows(list)) {
            if (MallTest.texts(row).contains(name)) {
                row.findViewById(id).performClick();
                idle();
                return;
            }
        }
        // Reached only when no row holds the name.
        throw new AssertionError("no row shows " + name);
    }

    /** The first row of the user's cart, or null. */
    private static JSONObject cartRow(String token) throws Exception {
        JSONArray stores = api("cart_list?token=" + token).getJSONObject("data").getJSONArray("cart_store_list");
        // null only when the cart lists no store; otherwise the first store's first row.
        return stores.length() == 0 ? null : stores.getJSONObject(0).getJSONArray("cart_list").getJSONObject(0);
    }

    @Test
    public void farmGoodsFromTheMallTabSortByNewnessAndPrice() throws Exception {
        Activity goods = fromMallTab("农场优品", HomeGoodsListActivity.class);
        View list = goods.findViewById(R.id.lfrv);
        // Waits for the first load before sorting, so the reload caused by the sort is what the
        // later waits see.
        waitFor(() -> MallTest.texts(list).contains("烟台红富士苹果"));

        goods.findViewById(R.id.tv_new).performClick();
        // The newness tap reloads from the server, so the order is polled rather than asserted at
        // once; the absent name then shows the list was replaced, not extended.
        waitFor(() -> inOrder(list, "庆元花菇干货", "东北椴木香菇", "农家小白菜"));
        assertFalse(MallTest.texts(list).contains("烟台红富士苹果"));

        goods.findViewById(R.id.ll_price).performClick();
        // Same pattern for the price sort: poll for the order, then check that a name has dropped
        // out.
        waitFor(() -> inOrder(list, "农家小白菜", "有机上海青", "沁州黄小米"));
        assertFalse(MallTest.texts(list).contains("五常稻花香大米"));
    }

    @Test
    public void pregnancyAreaShowsItsActivitiesAndGoods() throws Exception {
        Activity area = fromMallTab("孕婴专供", PregnantActivity.class);
        View list = area.findViewById(R.id.rlv);
        waitFor(() -> MallTest.texts(list).containsAll(List.of("孕期好食材", "宝宝辅食", "新疆薄皮核桃", "有机胚芽米")));
        assertFalse(MallTest.texts(list).contains("烟台红富士苹果"));
    }

    @Test
    public void pregnancyCategoriesLeadToTheirGoods() throws Exception {
        // Launched directly with the title extra its caller passes.
        Activity area = launch(PregnantActivity.class, new Intent().putExtra("title", "孕婴专区")).get();
        MallTest.clickText(area.findViewById(R.id.rlv), "产品分类");
        Activity cate = next(area, PregnantCateActivity.class);
        ListView left = cate.findViewById(R.id.category_left_lv);
        // The first category's subcategories load first; a pick made before they come would race them.
        waitFor(() -> left.getCount() == 4 && MallTest.texts(cate.getWindow().getDecorView()).contains("热带水果"));
        // getView builds a view for position 3, the fourth category, which need not be laid out.
        // That view has no parent, so clickText clicks the text or its nearest ancestor in the row
        // that has a listener, and never makes an item click on the ListView.
        MallTest.clickText(left.getAdapter().getView(3, null, left), "母婴食品");
        waitFor(() -> MallTest.texts(cate.getWindow().getDecorView()).contains("坚果"));
        // The subcategory is searched over the whole window rather than one list.
        MallTest.clickText(cate.getWindow().getDecorView(), "坚果");
        Activity goods = next(cate, CateProductListActivity.class);
        waitFor(() -> MallTest.texts(goods.findViewById(R.id.rlv)).containsAll(List.of("新疆薄皮核桃", "云南纸皮核桃")));
        assertFalse(MallTest.texts(goods.findViewById(R.id.rlv)).contains("沁州黄小米"));
    }

    @Test
    public void seasonFoodShowsTheChosenSeasonsGoods() throws Exception {
        Activity area = launch(PregnantActivity.class, new Intent().putExtra("title", "孕婴专区")).get();
        MallTest.clickText(area.findViewById(R.id.rlv), "当季食材");
        Activity season = next(area, SeasonFoodActivity.class);
        // The decor view covers the whole window, so this one root serves every wait and check
        // below.
        View page = season.getWindow().getDecorView();
        waitFor(() -> MallTest.texts(page).contains("新疆薄皮核桃"));
        MallTest.clickText(page, "夏日清凉");
        // Waits for the new season's good, then checks that the earlier season's goods were
        // replaced.
        waitFor(() -> MallTest.texts(page).contains("云南纸皮核桃"));
        assertFalse(MallTest.texts(page).contains("新疆薄皮核桃"));
        assertFalse(MallTest.texts(page).contains("海南贵妃芒"));
    }

    @Test
    public void customisableGoodsListAndGoIntoTheCart() throws Exception {
        // Signed in before the screen opens; the cart is then read back on the server with the
        // same token.
        String token = signIn();
        Activity custom = fromMallTab("定制产品", CustomizedProducts.class);
        View list = custom.findViewById(R.id.lfrv);
        waitFor(() -> MallTest.texts(list).contains("有机蔬菜家庭套餐"));
        assertFalse(MallTest.texts(list).contains("有机上海青"));
        clickInRow(list, "有机蔬菜家庭套餐", R.id.iv_add_to_car);
        // The add goes through the server, so the cart is polled until a row appears.
        waitFor(() -> cartRow(token) != null);
        assertEquals("20", cartRow(token).getString("goods_id"));
    }

    @Test
    public void topTenListsTheBestSellersAndAddsToTheCart() throws Exception {
        String token = signIn();
        Activity top = launch(TopTenActivity.class, new Intent()).get();
        View list = top.findViewById(R.id.lfrv);
        // The four names must show in this order in the list.
        waitFor(() -> inOrder(list, "烟台红富士苹果", "海南贵妃芒", "五常稻花香大米", "阿克苏冰糖心苹果"));
        clickInRow(list, "海南贵妃芒", R.id.iv_add_to_car);
        waitFor(() -> cartRow(token) != null);
        assertEquals("5", cartRow(token).getString("goods_id"));
    }

    @Test
    public void timeLimitSessionsShowTheirGoodsAndKeepAReminder() throws Exception {
        String token = signIn();
        Activity sale = launch(TimeLimitActivity.class, new Intent()).get();
        View list = sale.findViewById(R.id.lfrv);
        waitFor(() -> MallTest.texts(list).containsAll(List.of("烟台红富士苹果", "马上抢")));

        // The session after the running one: its goods wait to be reminded of.
        String next = api("sec_kill_field").getJSONObject("data").getJSONArray("session_list").getJSONObject(1).getString("session");
        // Uses whichever of the two session views is shown. getChildAt(1) is the second laid-out
        // child, which matches position 1 only while the first visible position is 0.
        AdapterView<?> sessions = sale.findViewById(R.id.mgv).isShown() ? sale.findViewById(R.id.mgv) : sale.findViewById(R.id.hlvq);
        sessions.performItemClick(sessions.getChildAt(1), 1, 1);
        // Its goods come while the waiting dialog shows.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MallTest.texts(list).contains("提醒我"));
        clickInRow(list, "烟台红富士苹果", R.id.tv_btn);
        waitFor(() -> MallTest.texts(list).contains("已提醒"));

        // Read back on the server with the user's token: in the next session only goods 1 may
        // carry is_remind "1".
        JSONArray goods = api("sec_kill_goods?session=" + next + "&token=" + token).getJSONObject("data").getJSONArray("goods_list");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            // Example: a good with goods_id "5" must read "0"; the good's name serves as the
            // assertion message.
            assertEquals(g.getString("goods_name"), "1".equals(g.getString("goods_id")) ? "1" : "0", g.getString("is_remind"));
        }
    }

    /** When the running session is not in the list, the session the screen was opened on stays selected and its goods are fetched. */
    @Test
    public void timeLimitFetchesTheGoodsOfTheSelectedSession() throws Exception {
        // The real session answer, with now_session changed so that the running session is no
        // longer in its list.
        JSONObject field = api("sec_kill_field").getJSONObject("data");
        String selected = field.getJSONArray("session_list").getJSONObject(1).getString("session");
        field.put("now_session", "99");
        // answerOnce serves the altered body to the screen's first session request.
        answerOnce("/api/sec_kill_field", "{\"code\":0,\"data\":" + field + "}");
        // Copy-on-write because the handler adds to it from the server side while the test thread
        // reads it.
        List<String> asked = new CopyOnWriteArrayList<>();
        serve("/api/sec_kill_goods", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            // Passed on to the normal handler, so the screen still gets its goods.
            app.handle(exchange);
        });
        // position 1 opens the screen on the same session that was read as selected above.
        launch(TimeLimitActivity.class, new Intent().putExtra("position", 1));
        waitFor(() -> !asked.isEmpty());
        // Only the first goods request is checked; its query must start with the selected session
        // as its first parameter.
        assertTrue(asked.get(0), asked.get(0).startsWith("session=" + selected + "&"));
    }

    @Test
    public void buyingNowConfirmsTheChosenSpecAndTheRecommendationsShareTheArea() throws Exception {
        signIn();
        // Goods 17 of store 5, with a user signed in so that buying leads on to order
        // confirmation.
        FragmentActivity detail = launch(GoodDetailActivity.class, new Intent().putExtra("good_id", "17").putExtra("store_id", "5")).get();
        waitFor(() -> texts(detail.findViewById(R.id.tv_title)).contains("云南纸皮核桃"));
        detail.findViewById(R.id.ll_select_goods).performClick();
        idle();
        // The spec sheet is a PopupWindow, found through the application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MallTest.clickText(popup, "1000克");
        popup.findViewById(R.id.tv_buy).performClick();
        // Buying starts the next screen only after async work, so the start is polled with peek,
        // which leaves the Intent for next to take.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity confirm = next(detail, ConfirmationOrderActivity.class);
        waitFor(() -> MallTest.texts(confirm.findViewById(R.id.mlv)).containsAll(List.of("云南纸皮核桃", "1000克")));
        // The confirmed price follows the spec chosen in the sheet.
        assertEquals("58.00", ((TextView) confirm.findViewById(R.id.tv_goodprice)).getText().toString());

        // The recommendations tab: the goods of the same category and area (pregnancy goods here).
        ((ViewPager) detail.findViewById(R.id.vp_content)).setCurrentItem(3);
        // The pager is now on its fourth page; its fragment is looked up among the attached ones
        // after the switch.
        View recommended = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsRecommendFragment) recommended = f.getView();
        }
        // An effectively final copy, since the lambda cannot capture the reassigned recommended.
        View list = recommended;
        waitFor(() -> MallTest.texts(list).containsAll(List.of("新疆薄皮核桃", "沁州黄小米")));
        assertFalse(MallTest.texts(list).contains("烟台红富士苹果"));
    }

    /** The goods page's coupon sheet offers the coupons being given out now, not the shop's whose sending time has ended. */
    @Test
    public void couponSheetOffersOnlyCouponsGivenOutNow() throws Exception {
        Activity detail = launch(GoodDetailActivity.class, new Intent().putExtra("good_id", "5").putExtra("store_id", "4")).get();
        // Waits for the title so the coupon tap acts on loaded goods data.
        waitFor(() -> "海南贵妃芒".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        detail.findViewById(R.id.ll_voucher).performClick();
        idle();
        // The coupon sheet is the latest PopupWindow.
        List<String> sheet = MallTest.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(sheet.contains("平台满100减10(仅限平台通用使用)"));
        // A prefix match, so that coupon must be absent whatever text follows its prefix.
        assertFalse(sheet.stream().anyMatch(t -> t.startsWith("果园满80减10")));
    }

    /** A goods grown on a farm opens its farm from 农场, and one with a trace record its trace page from 溯源查询. */
    @Test
    public void goodsPageOpensItsFarmAndItsTracePage() throws Exception {
        Activity detail = launch(GoodDetailActivity.class, new Intent().putExtra("good_id", "1").putExtra("store_id", "2")).get();
        // The farm icon becomes visible only once the goods data has loaded, hence the wait.
        waitFor(() -> detail.findViewById(R.id.iv_good_farm).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.iv_good_farm).performClick();
        WebView farm = next(detail, FarmDetailActivity.class).findViewById(R.id.wv);
        waitFor(() -> shadowOf(farm).getLastLoadedUrl() != null);
        // The farm page's WebView must load a URL carrying the farm id 1.
        assertTrue(shadowOf(farm).getLastLoadedUrl().contains("farm_detail_h5?id=1&"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_good_trace).getVisibility());
        detail.findViewById(R.id.iv_good_trace).performClick();
        WebView trace = next(detail, WebActivity.class).findViewById(R.id.wv);
        waitFor(() -> shadowOf(trace).getLastLoadedUrl() != null);
        assertTrue(shadowOf(trace).getLastLoadedUrl().contains("qr_code_result_h5?code=HYH-TRACE-0001"));
    }

    /** Each shop's bottom category tab shows the name of its category; its entry lists that shop's goods. */
    @Test
    public void shopCategoryTabListsItsGoods() throws Exception {
        // Each row holds a shop id, the expected text of its bottom tab, the popup entry to tap
        // and a good that the entry's list must show.
        String[][] shops = {{"4", "果树认养", "芒果树认养", "海南贵妃芒"}, {"5", "辅食定制", "月龄辅食套餐", "沁州黄小米"},
                {"172", "礼盒定制", "企业节日礼盒", "栖霞苹果礼盒"}};
        for (String[] shop : shops) {
            Activity page = launch(ShopActivity.class, new Intent().putExtra("shop_id", shop[0])).get();
            TextView tab = page.findViewById(R.id.tv_bottom2);
            // The tab's text comes from the server, so the tab is tapped only once that text
            // shows.
            waitFor(() -> shop[1].equals(tab.getText().toString()));
            tab.performClick();
            idle();
            // The tab opens a PopupWindow of entries; tapping one must start ShopGoodsActivity.
            MallTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), shop[2]);
            Activity goods = next(page, ShopGoodsActivity.class);
            waitFor(() -> MallTest.texts(goods.findViewById(R.id.lfrv)).contains(shop[3]));
        }
    }

    @Test
    public void shopTabsShowItsGoodsNewGoodsAndCustomisableGoods() throws Exception {
        FragmentActivity shop = launch(ShopActivity.class, new Intent().putExtra("shop_id", "1")).get();
        // Parallel arrays indexed by t: after tapping buttons[t], every name in tabs[t] must show
        // and none in absent[t] may.
        String[][] tabs = {{"赣南脐橙", "有机上海青"}, {"有机上海青", "庆元花菇干货"}, {"庆元花菇干货"}, {"有机蔬菜家庭套餐"}};
        String[][] absent = {{"烟台红富士苹果"}, {"五常稻花香大米"}, {"有机上海青"}, {"有机上海青"}};
        int[] buttons = {R.id.rbtn_home, R.id.rbtn_goods, R.id.rbtn_addnew, R.id.rbtn_custom};
        for (int t = 0; t < buttons.length; t++) {
            shop.findViewById(buttons[t]).performClick();
            idle();
            // An effectively final copy for the lambda.
            String[] want = tabs[t];
            waitFor(() -> MallTest.texts(shownTab(shop).getView()).containsAll(List.of(want)));
            // Checked after the wait, so absence is judged on the loaded tab.
            for (String name : absent[t]) assertFalse(name, MallTest.texts(shownTab(shop).getView()).contains(name));
        }
        shop.findViewById(R.id.rbtn_dynamic).performClick();
        idle();
        // The dynamic tab is checked only by the type of its shown fragment.
        assertTrue(shownTab(shop) instanceof PostsListFragment2);
    }

    private static Fragment shownTab(FragmentActivity shop) {
        // The first visible fragment in the manager's order, or null; the tests rely on one tab
        // fragment showing at a time.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    @Test
    public void shopCategoriesLeadToTheirGoods() throws Exception {
        Activity shop = launch(ShopActivity.class, new Intent().putExtra("shop_id", "1")).get();
        shop.findViewById(R.id.tv_bottom1).performClick();
        // The category screen starts only after async work, so the start is polled first.
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity cla = next(shop, ShopGoodsClaActivity.class);
        View page = cla.findViewById(R.id.elv);
        // Asserted without waiting, so the categories must already show when setup returns.
        assertTrue(MallTest.texts(page).containsAll(List.of("全部分类", "新鲜果蔬", "水果", "粮油干货", "食用油")));
        MallTest.clickText(page, "蔬菜");
        Activity goods = next(cla, ShopGoodsActivity.class);
        waitFor(() -> MallTest.texts(goods.findViewById(R.id.lfrv)).containsAll(List.of("有机上海青", "农家小白菜", "有机蔬菜家庭套餐")));
        // The chosen category narrows the shop's goods: a good from another category must be
        // absent.
        assertFalse(MallTest.texts(goods.findViewById(R.id.lfrv)).contains("赣南脐橙"));
    }

    /** The shop goods list's search looks in that shop only; its back closes the list. */
    @Test
    public void shopGoodsSearchLooksInTheShopAndBackCloses() throws Exception {
        Activity goods = launch(ShopGoodsActivity.class, new Intent().putExtra("shopid", "1").putExtra("title", "蔬菜")).get();
        goods.findViewById(R.id.tv_search).performClick();
        Activity search = next(goods, HomeSearchActivity.class);
        // Opening the search finishes the list it came from.
        assertTrue(goods.isFinishing());
        EditText field = search.findViewById(R.id.et_search);
        field.setText("白菜");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The shop search shows its results in a fresh ShopGoodsActivity.
        Activity found = next(search, ShopGoodsActivity.class);
        waitFor(() -> MallTest.texts(found.findViewById(R.id.lfrv)).contains("农家小白菜"));
        assertFalse(MallTest.texts(found.findViewById(R.id.lfrv)).contains("有机上海青"));
        found.findViewById(R.id.iv_back_serach).performClick();
        // The results list's back button finishes it.
        assertTrue(found.isFinishing());
    }
}
