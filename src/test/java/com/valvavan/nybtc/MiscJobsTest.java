/*
 * Drives the app's coupon, gift-card, collection, footprint, scan, browser and web-bridge screens
 * end to end under Robolectric, starting each flow from real launches and taps and then checking
 * what the screens show against what the `api` calls report. The shared members of StandInTest do
 * the plumbing. signIn yields a token, launch/next/nextScreen/started follow activity starts,
 * waitFor and settleFor let asynchronous work finish, texts gathers shown text, and `app.table`
 * exposes the rows the API answers from. Where a test needs rows that a screen loads on creation,
 * it seeds them through `api` or the tables before that screen opens. The private helpers below
 * find views by type, list rows by text, and reach the web screen and its JavaScript bridge.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valtedor.user.ui.QuickLoginActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityReportActivity;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.QRCodeActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.home.VoucherCenterActivity;
import com.valvavan.nybtc.activity.mine.FootPrintActivity;
import com.valvavan.nybtc.activity.mine.MineCouponsActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.activity.mine.giftcard.GiftCardActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.fragment.HomeFragment;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.collection.MyCollectionActivity;
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;
import com.valvavan.nybtc.newpage.module.scheme.ContactUsActivity;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.StartActivityManger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** Coupons and gift cards, collections and footprints, the web screens and the scan, from the app's start against the stand-in. */
public class MiscJobsTest extends StandInTest {

    @Test
    public void aCouponReceivedInTheVoucherCentreShowsInMyCoupons() throws Exception {
        String token = signIn();
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.ll6).performClick();
        Activity centre = next(main, VoucherCenterActivity.class);
        // Waiting for the platform-wide coupon proves the default list has loaded before the
        // category tab is switched; otherwise the later filtering check could pass on an empty
        // list.
        waitFor(() -> texts(centre).contains("新人专享满30减10(仅限平台通用使用)"));
        clickText(centre, "鲜果券");
        String mango = "芒果季满40减5(仅限云南高原果园使用)";
        waitFor(() -> texts(centre).contains(mango));
        // The rice coupon belongs to another category, so its absence shows the fruit tab filters
        // the list instead of just adding to it.
        assertFalse(texts(centre).contains("大米限量满50减12(仅限五常稻花香农场使用)"));
        // The first tap on the row receives the coupon, which turns its button into the use label
        // that the next wait looks for.
        clickText(centre, mango);
        waitFor(() -> texts(centre).contains("去使用"));
        // received, the row opens its shop
        clickText(centre, mango);
        Intent shop = nextScreen(centre);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // Shop id 4 is the shop the received coupon is tied to; a second tap on a received coupon
        // routes there instead of receiving again.
        assertEquals("4", shop.getStringExtra("shop_id"));

        // My Coupons is reached through the Mine tab of the same MainActivity, so the list is
        // loaded fresh after the coupon was received.
        mineEntry(main, R.id.rl_coupon);
        Activity mine = next(main, MineCouponsActivity.class);
        waitFor(() -> texts(mine).contains(mango));
        assertTrue(texts(mine).contains("立即使用"));
        // Status "0" in the unused-coupon query confirms that receiving alone does not mark the
        // coupon as used.
        assertEquals("0", api("get_mycoupon?token=" + token + "&page=1&pagesize=30&status=0")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("status"));
    }

    @Test
    public void theUsedTabOfMyCouponsShowsTheUsedCoupon() throws Exception {
        String token = signIn();
        // The coupon is received through the API and then flagged used straight in user_coupons.
        // This relies on the receive call appending its row last, so the newest row is the one
        // just created.
        api("index_coupon_receive", "coupon_id=103&token=" + token);
        app.table("user_coupons").get(app.table("user_coupons").size() - 1).getAsJsonObject().addProperty("used", 1);
        Activity mine = launch(MineCouponsActivity.class, null).get();
        String mango = "芒果季满40减5(仅限云南高原果园使用)";
        // With the only coupon used, the default unused tab must show its empty-list message and
        // not the mango coupon.
        waitFor(() -> texts(mine).contains("优惠券为空"));
        assertFalse(texts(mine).contains(mango));
        clickText(mine, "已使用");
        waitFor(() -> texts(mine).contains(mango));
        // After switching to the used tab, the tab view rl_processing is expected to be the
        // selected one.
        assertTrue(mine.findViewById(R.id.rl_processing).isSelected());
    }

    @Test
    public void aCouponAllGivenOutTakesNoTapAndAGuestIsAskedToSignIn() throws Exception {
        // No sign-in here, so the first tap on a coupon must send a guest to QuickLoginActivity
        // instead of receiving it.
        Activity centre = launch(VoucherCenterActivity.class, null).get();
        waitFor(() -> texts(centre).contains("新人专享满30减10(仅限平台通用使用)"));
        clickText(centre, "新人专享满30减10(仅限平台通用使用)");
        waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(QuickLoginActivity.class.getName(), started(centre));
        clickText(centre, "粮油券");
        String rice = "大米限量满50减12(仅限五常稻花香农场使用)";
        waitFor(() -> texts(centre).contains(rice));
        assertTrue(texts(centre).contains("已抢光"));
        clickText(centre, rice);
        // settleFor gives the tap time to start anything; a null next screen then proves the
        // all-given-out coupon ignores taps.
        settleFor(300);
        assertEquals(null, nextScreen(centre));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aRedeemedGiftCardShowsInTheCardListAndItsCodeOnlyOnce() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class, null).get();
        mineEntry(main, R.id.rl_gift_card);
        Activity cards = next(main, GiftCardActivity.class);
        waitFor(() -> texts(cards).contains("兑换"));
        assertFalse(texts(cards).contains("春耕礼品卡"));

        clickText(cards, "兑换");
        Dialog redeem = null;
        // Several dialogs may have been shown during the flow, so this keeps the last one still
        // showing that holds btn_finish. If none matches, redeem stays null and the next line
        // throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btn_finish) != null) redeem = d;
        ((EditText) redeem.findViewById(R.id.tv_money)).setText("HYH2025USED");
        redeem.findViewById(R.id.btn_finish).performClick();
        // The first code draws the already-used toast, and the dialog must stay open so the second
        // code can be typed into the same field.
        waitFor(() -> "该兑换码已被使用".equals(toast()));
        assertTrue(redeem.isShowing());
        ((EditText) redeem.findViewById(R.id.tv_money)).setText("HYH2026SPRING");
        redeem.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> texts(cards).contains("春耕礼品卡"));
        assertFalse(redeem.isShowing());
        // After a valid code the dialog closes and the list shows the new card with its amount.
        assertTrue(texts(cards).contains("200.00"));
        // a usable card leads to the shop, with its goods
        clickText(cards, "立即使用");
        Activity shop = next(cards, ShopActivity.class);
        // Using a card hands over to ShopActivity and finishes the card list.
        assertTrue(cards.isFinishing());
        waitFor(() -> texts(shop).contains("海优禾礼品卡商城") && texts(shop).contains("栖霞苹果礼盒"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aGiftCardRedeemedAfterTheScreenTurnsShowsInTheCardList() throws Exception {
        signIn();
        ActivityController<GiftCardActivity> screen = launch(GiftCardActivity.class, null);
        // recreate replaces the activity as a configuration change would, so the redeem dialog and
        // its result run against the new instance returned by screen.get().
        screen.recreate();
        Activity cards = screen.get();
        clickText(cards, "兑换");
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.tv_money)).setText("HYH2026HARVEST");
        redeem.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> texts(cards).contains("丰收礼品卡"));
    }

    @Test
    public void collectedGoodsAndPostsShowInTheCollectionsUntilDeleted() throws Exception {
        String token = signIn();
        MainActivity main = launch(MainActivity.class, null).get();
        CommonMethodBusinessUtils.toGoodsDetail(main, "12");
        Activity detail = next(main, GoodDetailActivity.class);
        waitFor(() -> "五常稻花香大米".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        // iv_focus toggles the collect state; its selected flag is the visible sign that the
        // server accepted it.
        detail.findViewById(R.id.iv_focus).performClick();
        waitFor(() -> detail.findViewById(R.id.iv_focus).isSelected());
        // Collects post 1 (type 2) straight through the API so the community tab of the collection
        // screen has an entry to delete.
        api("v2/collect", "token=" + token + "&id=1&type=2");

        mineEntry(main, R.id.rl_collection);
        Activity collection = next(main, MyCollectionActivity.class);
        RecyclerView goods = collection.findViewById(R.id.rvGoods);
        waitFor(() -> texts(goods).contains("五常稻花香大米"));
        row(goods, "五常稻花香大米").findViewById(R.id.tvDelete).performClick();
        waitFor(() -> !texts(goods).contains("五常稻花香大米"));
        // The server's goods-collection list must be empty after the row's delete, so the tap
        // reaches the API and does not only hide the row.
        assertEquals(0, api("v2/getCollectionGoods?token=" + token + "&pageNo=1&pageSize=30").getJSONObject("data").getJSONArray("list").length());

        collection.findViewById(R.id.clCommunity).performClick();
        RecyclerView posts = collection.findViewById(R.id.rvCommunity);
        waitFor(() -> texts(posts).contains("凌晨四点的寿光大棚"));
        // The delete bar stays hidden until edit mode is switched on with tvEdit.
        assertFalse(collection.findViewById(R.id.tvDelete).isShown());
        ((TextView) collection.findViewById(R.id.tvEdit)).performClick();
        collection.findViewById(R.id.tvChooseAll).performClick();
        // idle lets the choose-all selection apply before delete reads it.
        idle();
        collection.findViewById(R.id.tvDelete).performClick();
        // The wait polls the API until the post collection is empty, so the outcome is checked at
        // the server.
        waitFor(() -> api("v2/getCollection?token=" + token + "&type=2&pageNo=1&pageSize=30")
                .getJSONObject("data").getJSONArray("list").length() == 0);
    }

    @Test
    public void aViewedGoodsShowsInTheFootprintUntilDeleted() throws Exception {
        String token = signIn();
        MainActivity main = launch(MainActivity.class, null).get();
        // Opening the detail of goods 5 is what records the footprint; nothing else creates it.
        CommonMethodBusinessUtils.toGoodsDetail(main, "5");
        Activity detail = next(main, GoodDetailActivity.class);
        waitFor(() -> "海南贵妃芒".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));

        mineEntry(main, R.id.rl_footprint);
        Activity footprint = next(main, FootPrintActivity.class);
        View list = footprint.findViewById(R.id.lfrv);
        waitFor(() -> texts(list).contains("海南贵妃芒"));
        // The footprint row also shows the goods' shop name, not just the goods name.
        assertTrue(texts(list).contains("云南高原果园"));
        row(list, "海南贵妃芒").findViewById(R.id.ll_delete).performClick();
        waitFor(() -> !texts(list).contains("海南贵妃芒"));
        assertEquals(0, api("my_goods_history?token=" + token + "&page=1&pagesize=30").getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void aScannedCodeOpensItsPageWhoseShopLinkOpensTheShop() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        main.findViewById(R.id.ivScan).performClick();
        // The scan entry only records a start of QRCodeActivity, so the test launches that screen
        // itself with the same intent.
        Intent scan = nextScreen(main);
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        Activity qr = launch(QRCodeActivity.class, scan).get();
        ((EditText) qr.findViewById(R.id.et_code)).setText("HYH-TRACE-0012");
        qr.findViewById(R.id.tv_sure).performClick();
        // Confirming the typed code finishes the scan screen with a result.
        assertTrue(qr.isFinishing());
        // The scan screen's result is handed back to MainActivity under the same request intent,
        // as Android does when that screen finishes.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(qr).getResultIntent());

        Activity browser = next(main, BrowserActivity.class);
        assertTrue(texts(browser).contains("扫描结果"));
        WebView web = browser.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The browser loads the result page address with the scanned code appended unchanged.
        assertEquals(URLAPI.qr_code_result_h5 + "HYH-TRACE-0012", url);
        // Reads the same page over HTTP so its content and first link can be checked outside the
        // WebView.
        String page = read(url);
        assertTrue(page.contains("五常稻花香大米") && page.contains("黑龙江五常"));
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // the page's link, tapped in the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent shop = nextScreen(browser);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("shop_id"));
    }

    @Test
    public void thePaySuccessPageInTheBrowserOpensTheOrdersToShip() throws Exception {
        Activity browser = launch(BrowserActivity.class, new Intent().putExtra("url", URLAPI.about_us + "1").putExtra("title", "关于我们")).get();
        assertTrue(texts(browser).contains("关于我们"));
        WebView web = browser.findViewById(R.id.webview);
        // The address comes from BrowserActivity's own classes, so this check follows whatever
        // pay-success address the app watches for.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paySuccessUrl());
        Intent orders = nextScreen(browser);
        assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
        // currentItem 2 selects the order list's to-ship tab; the browser closes itself once it
        // hands over.
        assertEquals(2, orders.getIntExtra("currentItem", 0));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theBrowsersJumpOpensTheMallTab() throws Exception {
        Activity browser = launch(BrowserActivity.class, new Intent().putExtra("url", URLAPI.about_us + "1").putExtra("from", 4)).get();
        WebView web = browser.findViewById(R.id.webview);
        // onPageFinished is called by hand so the screen's page-finished handling, which shows
        // tv_jump for from 4, runs.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        View jump = browser.findViewById(R.id.tv_jump);
        assertTrue(jump.isShown());
        jump.performClick();
        MainActivity main = (MainActivity) next(browser, MainActivity.class);
        assertTrue(browser.isFinishing());
        // The jump opens MainActivity with rbtn_cart checked, and among the fragments in
        // fragmentView only the HomeFragment may be visible.
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_cart)).isChecked());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragmentView) assertEquals(f instanceof HomeFragment, f.isVisible());
        }
    }

    @Test
    public void theMainScreenOpensOnTheTabItIsAskedFor() throws Exception {
        // A bare Activity is enough as the caller; only its started intent is inspected.
        Activity from = launch(Activity.class, null).get();
        // Tab index 3 is expected to select the Mine radio button.
        StartActivityManger.startMainActivity(from, 3);
        MainActivity main = (MainActivity) next(from, MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_mine)).isChecked());
    }

    @Test
    public void eachCallOfTheWebPagesBridgeReachesItsScreen() throws Exception {
        signIn();
        Activity web = openWeb();
        WebActivity.Box.JSObject bridge = bridge(web);
        // Each bridge call is followed by a check of the last started screen, so the order of
        // calls does not affect one another.
        bridge.toGoodsDetailActivity("12", "3");
        assertEquals(GoodDetailActivity.class.getName(), started(web));
        bridge.toShopDetailActivity("3");
        assertEquals(ShopActivity.class.getName(), started(web));
        bridge.toCartActivity();
        assertEquals(CartActivity.class.getName(), started(web));
        bridge.toContactUsActivity();
        assertEquals(ContactUsActivity.class.getName(), started(web));
        bridge.toUserCenterActivity("2", "1");
        assertEquals(UserCenterActivity.class.getName(), started(web));
        bridge.toMyCommunityActivity();
        assertEquals(MyCommunityActivity.class.getName(), started(web));
        bridge.toTopicReleaseActivity();
        assertEquals(TopicReleaseActivity.class.getName(), started(web));
        bridge.toEditPostActivity(3);
        assertEquals(TopicReleaseActivity.class.getName(), started(web));
        bridge.toCustomizationActivity("4");
        assertEquals(CommunityDetailActivity.class.getName(), started(web));
        // Empty comment and reply ids leave the commentid extra out, so only the topic id reaches
        // the report screen.
        bridge.toCommunityReportActivity("3", "", "");
        Intent report = nextScreen(web);
        assertEquals(CommunityReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("topicid"));
        assertFalse(report.hasExtra("commentid"));
        bridge.toLogin();
        assertEquals(QuickLoginActivity.class.getName(), started(web));
        // close finishes the web screen itself.
        bridge.close();
        assertTrue(web.isFinishing());
    }

    @Test
    public void contactUsAsksForEachFieldAndSendsTheMessage() throws Exception {
        signIn();
        Activity web = openWeb();
        bridge(web).toContactUsActivity();
        Activity contact = next(web, ContactUsActivity.class);
        // Submitting the empty form shows the first required-field toast, so fields are checked
        // before any request is sent.
        contact.findViewById(R.id.bCommit).performClick();
        waitFor(() -> "请输入公司名称".equals(toast()));
        type(contact, R.id.tvCompany, "绿野农业");
        type(contact, R.id.tvName, "张三");
        // A seven-digit phone passes the required checks but is rejected, giving the failure
        // toast; the eleven-digit number then succeeds.
        type(contact, R.id.tvPhone, "1381234");
        type(contact, R.id.tvAddress, "寿光市菜都路8号");
        type(contact, R.id.tvContent, "想了解大棚物联网方案");
        contact.findViewById(R.id.bCommit).performClick();
        waitFor(() -> "发布失败".equals(toast()));
        type(contact, R.id.tvPhone, "13812345678");
        contact.findViewById(R.id.bCommit).performClick();
        waitFor(() -> "发布成功".equals(toast()));
        // Exactly one contact_us row shows the rejected submission stored nothing.
        assertEquals(1, app.table("contact_us").size());
        assertEquals("想了解大棚物联网方案", app.table("contact_us").get(0).getAsJsonObject().get("content").getAsString());
    }

    // ---- helpers

    /** The latest toast's text, also of one that shows its own view (as ToastUtils does). */
    private static String toast() {
        // Some toasts carry their own view, and ShadowToast's text getter does not read it. So
        // when the latest toast has a view, its first TextView found depth first supplies the
        // text, and otherwise the shadow's recorded text is returned.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps an entry of the Mine tab. */
    private static void mineEntry(MainActivity main, int id) {
        // Switching to the Mine tab and idling lets its fragment create its view before an entry
        // is looked up in it.
        main.findViewById(R.id.rbtn_mine).performClick();
        idle();
        // Index 3 assumes the Mine fragment is the fourth one the fragment manager holds; another
        // order of tab fragments would pick the wrong view.
        Fragment mine = main.getSupportFragmentManager().getFragments().get(3);
        mine.getView().findViewById(id).performClick();
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // Accepts the RecyclerView itself or any view holding one. Only attached children are
        // scanned, so the row must be laid out on screen; otherwise an AssertionError names the
        // missing text.
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : find(list, RecyclerView.class);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first, pre-order search that returns the view itself when it matches, otherwise the
     * first match among its descendants, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The web screen as a home banner with a link opens it. */
    private static Activity openWeb() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        // Banners of type 15 are read from the API so the link matches what the home screen shows.
        JSONArray banners = api("v2/getBanner?type=15").getJSONArray("data");
        String link = null;
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            // Keeps the link of a banner with an empty adInnerType, which makes the router open
            // the web screen; when several match, the last one wins, and with none the link stays
            // null.
            if (b.getString("adInnerType").isEmpty()) link = b.getString("adLink");
        }
        HYHUtil.bannerRouter(main, "", "", link);
        Activity web = next(main, WebActivity.class);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        String url = link;
        // Waiting for the WebView to load exactly the banner link shows the router passed the
        // address through unchanged.
        waitFor(() -> url.equals(shadowOf(view).getLastLoadedUrl()));
        assertTrue(texts(web).contains("详情"));
        return web;
    }

    private static WebActivity.Box.JSObject bridge(Activity web) {
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        // androidController is the name under which the web screen registers its JSObject; the
        // assert fails the test clearly if it is missing.
        Object bridge = shadowOf(view).getJavascriptInterface("androidController");
        assertNotNull(bridge);
        return (WebActivity.Box.JSObject) bridge;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes needs Java 9 or later; the page is decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The pay-success address the browser watches for, as the app's code holds it. */
    private static String paySuccessUrl() throws Exception {
        // Scans the nested class files BrowserActivity$1 to BrowserActivity$5, skipping any that
        // do not exist, and returns the first match.
        for (int i = 1; i < 6; i++) {
            InputStream in = BrowserActivity.class.getResourceAsStream("BrowserActivity$" + i + ".class");
            if (in == null) continue;
            Matcher m = Pattern.compile("http://[!-~]*PaymentSuccess[!-~]*")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            if (m.find()) return m.group();
        }
        throw new AssertionError("no pay-success address in BrowserActivity");
    }
}
