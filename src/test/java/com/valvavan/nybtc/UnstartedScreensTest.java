package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.good.GoodMakeBuyActivity;
import com.valvavan.nybtc.activity.good.GoodMakeSaleActivity;
import com.valvavan.nybtc.activity.good.GoodsDetailActivity;
import com.valvavan.nybtc.activity.home.GoodListActivity;
import com.valvavan.nybtc.activity.home.SeriesListActivity;
import com.valvavan.nybtc.activity.mineorderbuy.MineBuysActivity;
import com.valvavan.nybtc.activity.mineorderbuy.MineOrderBuyActivity;
import com.valvavan.nybtc.activity.mineorderbuy.OrderBuyDetailActivity;
import com.valvavan.nybtc.activity.mineordersale.MineOrderSaleActivity;
import com.valvavan.nybtc.activity.mineordersale.MineSalesActivity;
import com.valvavan.nybtc.activity.mineordersale.OrderSaleDetailActivity;
import com.valvavan.nybtc.activity.mineordersale.OrderShipEditActivity;
import com.valvavan.nybtc.activity.pay.OrderPaySuccessActivity;
import com.valvavan.nybtc.fragment.CartFragment;
import com.valvavan.nybtc.fragment.SearchFragment;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.module.mine.index.MineIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.TradeRoutes;

/**
 * Screens that nothing in the app starts, opened as their callers in the first commit would
 * (an Intent with the extras the code reads, or a fragment in a host), against the stand-in's
 * trading routes (TradeRoutes, trade.json) and the other areas' routes they call.
 */
public class UnstartedScreensTest extends StandInTest {

    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    /** The code texted for confirming a deal (scene 10) to the token's phone, as parameters of the confirming request. */
    private static String code(String token) throws Exception {
        String phone = app.accounts().accountOf(token);
        api("login_register_vertify", "mobile=" + phone + "&scene=10");
        return "&scene=10&code=" + TradeRoutes.lastCodeSentTo(phone);
    }

    /** A new user signed in as the program signs one in: the sign-in module's answer to MainActivity, which loads the user. */
    private static String signedIn() throws Exception {
        OldCommunityTest.signedIn(launch(MainActivity.class, intent(MainActivity.class)).get());
        return LoginHelper.getToken();
    }

    /** A new user signed in who has a receiving address. */
    private static String trader() throws Exception {
        String token = signedIn();
        api("mine_receive_addr_add", "token=" + token + "&consignee=王芳&phone=13900000000&province_id=370000&city_id=370200&county_id=370212&street=海尔路2号");
        return token;
    }

    /** Agrees to the terms, confirms, and waits for the code dialog; gives its code field. */
    private static EditText confirm(Activity screen) throws Exception {
        screen.findViewById(R.id.iv_agree).performClick();
        screen.findViewById(R.id.tv_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_code) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.edit_code);
    }

    /** Types the code one digit at a time, as the dialog takes it, and waits for the screen it opens. */
    private static Activity typeCode(EditText field, Activity screen, String code) throws Exception {
        for (char digit : code.toCharArray()) field.append(String.valueOf(digit));
        return paid(screen);
    }

    /** Waits for the success screen that a confirmed offer opens, and opens it. */
    private static Activity paid(Activity screen) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen(screen)) != null);
        assertEquals(OrderPaySuccessActivity.class.getName(), started[0].getComponent().getClassName());
        return launch(OrderPaySuccessActivity.class, started[0]).get();
    }

    /** The goods page of the trading module shows its name and the best offers of both sides. */
    @Test
    public void tradingGoodsDetailShowsTheBestOffers() throws Exception {
        signedIn();
        Activity detail = launch(GoodsDetailActivity.class, intent(GoodsDetailActivity.class, "good_id", "9001")).get();

        waitFor(() -> texts(detail).contains("（最低要价: 399.00）"));
        assertTrue(texts(detail).contains("（最高求购价: 350.00）"));
        assertTrue(texts(detail).contains("勐海古树普洱生茶饼"));

        // A size cell of the buy window (357克, 2016年) takes the tap; buying then goes on with that size.
        detail.findViewById(R.id.rl_buy).performClick();
        idle();
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = sizes.findViewById(R.id.gv);
        View size = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView year = grid.getChildAt(i).findViewById(R.id.tv_key_name1);
            if ("2016年".equals(year.getText().toString())) size = (View) year.getParent();
        }
        assertTrue(size.performClick());
        sizes.findViewById(R.id.tv_action).performClick();
        assertEquals("9301", nextScreen(detail).getStringExtra("keyId"));
    }

    /** Buying shows the cheapest sell offer of the spec and the balance; selling the dearest buy offer. */
    @Test
    public void buyAndSellScreensShowTheOfferToDealWith() throws Exception {
        signedIn();
        Activity buy = launch(GoodMakeBuyActivity.class, intent(GoodMakeBuyActivity.class, "good_id", "9001", "keyId", "9301")).get();
        waitFor(() -> texts(buy).contains("¥399.00"));
        assertTrue(texts(buy).contains("200.00"));
        assertTrue(texts(buy).contains("357克"));

        Activity sell = launch(GoodMakeSaleActivity.class, intent(GoodMakeSaleActivity.class, "good_id", "9001", "keyId", "9301")).get();
        waitFor(() -> texts(sell).contains("¥350.00"));
    }

    /** An offer of a lone decimal point is refused as no offer, on the sell and the buy screen. */
    @Test
    public void aLoneDecimalPointIsNoOffer() throws Exception {
        signedIn();
        Activity sell = launch(GoodMakeSaleActivity.class, intent(GoodMakeSaleActivity.class, "good_id", "9003", "keyId", "9304")).get();
        waitFor(() -> texts(sell).contains("200.00"));
        ((EditText) sell.findViewById(R.id.edit_price)).setText(".");
        sell.findViewById(R.id.tv_sure_price).performClick();
        assertEquals("请重新确认您填写的报价", ShadowToast.getTextOfLatestToast());

        Activity buy = launch(GoodMakeBuyActivity.class, intent(GoodMakeBuyActivity.class, "good_id", "9002", "keyId", "9303")).get();
        waitFor(() -> texts(buy).contains("200.00"));
        ((EditText) buy.findViewById(R.id.edit_price)).setText(".");
        buy.findViewById(R.id.tv_sure_price).performClick();
        buy.findViewById(R.id.tv_action).performClick();
        assertEquals("请重新确认您填写的报价", ShadowToast.getTextOfLatestToast());
    }

    /** The user's own buy and sell offers show in the two offer lists; cancelling one whose deposit was not paid gives nothing back. */
    @Test
    public void myOffersShowInTheirLists() throws Exception {
        String token = signedIn();
        assertEquals(0, api("add_order_vendor", "token=" + token + "&goods_id=9002&item_id=9303&goods_money=180&is_buy=1&is_user_money=1" + code(token)).getInt("code"));
        assertEquals(0, api("add_order_vendor", "token=" + token + "&goods_id=9003&item_id=9305&goods_money=99&is_buy=0&type=0&is_user_money=0" + code(token)).getInt("code"));

        Activity buys = launch(MineBuysActivity.class, intent(MineBuysActivity.class)).get();
        waitFor(() -> texts(buys).contains("易武熟茶饼"));
        assertTrue(texts(buys).contains("¥180.00"));
        Activity sales = launch(MineSalesActivity.class, intent(MineSalesActivity.class)).get();
        waitFor(() -> texts(sales).contains("五常稻花香大米"));
        assertTrue(texts(sales).contains("¥99.00"));
        sales.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitFor(() -> !texts(sales).contains("五常稻花香大米"));
        assertEquals("182.00", app.find("trade_wallets", "user", app.accounts().accountOf(token)).get("user_money").getAsString());
    }

    /** A sell offer (its fee rate shown) and a buy offer are confirmed by the texted code (a wrong one is refused) and paid from the balance. */
    @Test
    public void offersAreConfirmedByTheTextedCode() throws Exception {
        String phone = app.accounts().accountOf(trader());
        Activity sell = launch(GoodMakeSaleActivity.class, intent(GoodMakeSaleActivity.class, "good_id", "9003", "keyId", "9304")).get();
        waitFor(() -> texts(sell).contains("200.00"));
        assertTrue(texts(sell).contains("（5%）"));
        ((EditText) sell.findViewById(R.id.edit_price)).setText("150");
        sell.findViewById(R.id.tv_sure_price).performClick();
        waitFor(() -> texts(sell).contains("¥15.00"));
        sell.findViewById(R.id.iv_use_balance_price).performClick();
        EditText field = confirm(sell);
        String right = TradeRoutes.lastCodeSentTo(phone);
        for (char digit : (right.equals("000000") ? "111111" : "000000").toCharArray()) field.append(String.valueOf(digit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.where("trade_vendors", "user", phone).isEmpty());

        field.setText("");
        Activity sold = typeCode(field, sell, right);
        String offer = app.where("trade_vendors", "user", phone).get(0).get("id").getAsString();
        assertEquals("V" + offer, sold.getIntent().getStringExtra("orderSn"));
        assertEquals("0.00", sold.getIntent().getStringExtra("payMoney"));

        Activity buy = launch(GoodMakeBuyActivity.class, intent(GoodMakeBuyActivity.class, "good_id", "9002", "keyId", "9303")).get();
        Activity bid = typeCode(bidFromTheBalance(buy, "185.00"), buy, TradeRoutes.lastCodeSentTo(phone));
        String bidId = app.where("trade_vendors", "user", phone).get(1).get("id").getAsString();
        assertEquals("V" + bidId, bid.getIntent().getStringExtra("orderSn"));
        assertEquals("175.00", app.find("trade_wallets", "user", phone).get("user_money").getAsString());
    }

    /** A texted code put into the code field whole, as a paste or an autofill puts it, confirms the offer too. */
    @Test
    public void aCodePastedWholeConfirmsTheOffer() throws Exception {
        String phone = app.accounts().accountOf(trader());
        Activity buy = launch(GoodMakeBuyActivity.class, intent(GoodMakeBuyActivity.class, "good_id", "9002", "keyId", "9303")).get();
        bidFromTheBalance(buy, "200.00").setText(TradeRoutes.lastCodeSentTo(phone));
        paid(buy);
    }

    /** Once the buy screen shows the balance, offers 100 paid from it and confirms; gives the code field. */
    private static EditText bidFromTheBalance(Activity buy, String balance) throws Exception {
        waitFor(() -> texts(buy).contains(balance));
        ((EditText) buy.findViewById(R.id.edit_price)).setText("100");
        buy.findViewById(R.id.tv_sure_price).performClick();
        waitFor(() -> texts(buy).contains("¥10.00"));
        buy.findViewById(R.id.iv_use_balance_price).performClick();
        return confirm(buy);
    }

    /** Buying from the cheapest sell offer with enough balance pays it at once: the success screen, no pay pop-up. */
    @Test
    public void buyingFromTheBalanceNeedsNoPayment() throws Exception {
        String seller = signedIn();
        assertEquals(0, api("add_order_vendor", "token=" + seller + "&goods_id=9001&item_id=9302&goods_money=120&is_buy=0&type=0&is_user_money=1"
                + code(seller)).getInt("code"));
        String phone = app.accounts().accountOf(trader());
        Activity buy = launch(GoodMakeBuyActivity.class, intent(GoodMakeBuyActivity.class, "good_id", "9001", "keyId", "9302")).get();
        waitFor(() -> texts(buy).contains("¥120.00"));
        buy.findViewById(R.id.iv_use_balance).performClick();
        waitFor(() -> texts(buy).contains("¥0.00"));

        Activity paid = typeCode(confirm(buy), buy, TradeRoutes.lastCodeSentTo(phone));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        JsonObject order = app.where("trade_orders", "buyer", phone).get(0);
        assertEquals(order.get("order_sn").getAsString(), paid.getIntent().getStringExtra("orderSn"));
        assertEquals(1, order.get("pay_status").getAsInt());
    }

    /** The seller sends a paid order from the list under a delivery number; the buyer confirms its receipt on its page. */
    @Test
    public void aPaidOrderIsSentFromTheSellersListAndReceived() throws Exception {
        String seller = signedIn();
        String offer = api("add_order_vendor", "token=" + seller + "&goods_id=9004&item_id=9306&goods_money=150&is_buy=0&type=0&is_user_money=1" + code(seller))
                .getJSONObject("result").getString("ensure_sn").substring(1);
        String buyer = trader();
        String address = api("mine_receive_addr?token=" + buyer).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals(0, api("add_order", "token=" + buyer + "&vendor_id=" + offer + "&address_id=" + address + "&is_use=1" + code(buyer)).getInt("code"));

        LoginHelper.setToken(seller);
        ActivityController<MineOrderSaleActivity> sales = launch(MineOrderSaleActivity.class, intent(MineOrderSaleActivity.class));
        waitFor(() -> texts(sales.get()).contains("去发货"));
        assertTrue(texts(sales.get()).contains("¥150.00"));
        clickText(sales.get(), "去发货");
        ActivityController<OrderShipEditActivity> shipScreen = launch(OrderShipEditActivity.class, nextScreen(sales.get()));
        Activity ship = shipScreen.get();
        waitFor(() -> texts(ship).contains("收货人:平台鉴定中心"));
        // The time left keeps counting while the seller is briefly away.
        TextView rest = ship.findViewById(R.id.tv_send_rest);
        String left = rest.getText().toString();
        shipScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shipScreen.restart().start().resume();
        assertNotEquals(left, rest.getText().toString());
        ((EditText) ship.findViewById(R.id.md_et)).setText("SF2026121701");
        ship.findViewById(R.id.btn_commit).performClick();
        waitFor(ship::isFinishing);
        sales.pause().resume();
        waitFor(() -> texts(sales.get()).contains("平台鉴定中"));
        assertFalse(texts(sales.get()).contains("去发货"));
        String orderId = app.where("trade_orders", "seller", app.accounts().accountOf(seller)).get(0).get("order_id").getAsString();
        Activity sent = launch(OrderSaleDetailActivity.class, intent(OrderSaleDetailActivity.class, "order_id", orderId)).get();
        waitFor(() -> texts(sent).contains("快递单号：SF2026121701"));
        assertTrue(texts(sent).contains("(5%)"));

        LoginHelper.setToken(buyer);
        // The buyer's order list sets no adapter on its rows (README); that 待收货 has the order hides its empty view.
        Activity buyerOrders = launch(MineOrderBuyActivity.class, intent(MineOrderBuyActivity.class).putExtra("currentItem", 3)).get();
        waitFor(() -> buyerOrders.findViewById(R.id.ll_empty).getVisibility() == View.GONE);
        Activity detail = launch(OrderBuyDetailActivity.class, intent(OrderBuyDetailActivity.class, "order_id", orderId)).get();
        waitFor(() -> texts(detail).contains("确认收货"));
        assertTrue(texts(detail).contains("山西十年老陈醋"));
        clickText(detail, "确认收货");
        ShadowDialog.getLatestDialog().findViewById(R.id.md_tv3).performClick();
        waitFor(() -> texts(detail).contains("已完成"));
        assertEquals(9, app.find("trade_orders", "order_id", orderId).get("order_status").getAsInt());
    }

    /** The series grid lists the series; a tapped series opens its goods. */
    @Test
    public void seriesOpenTheirGoods() throws Exception {
        Activity series = launch(SeriesListActivity.class, intent(SeriesListActivity.class)).get();
        waitFor(() -> texts(series).contains("五常大米"));

        clickText(series, "普洱茶饼");
        Activity goods = next(series, GoodListActivity.class);
        waitFor(() -> texts(goods).contains("易武熟茶饼"));
        assertTrue(texts(goods).contains("勐海古树普洱生茶饼"));
        assertTrue(!texts(goods).contains("五常稻花香大米"));
        clickText(goods, "易武熟茶饼");
        assertEquals(GoodsDetailActivity.class.getName(), started(goods));
    }

    /** The older farm page shows the farm's shop and the shop's goods. */
    @Test
    public void olderFarmPageShowsItsShop() throws Exception {
        JsonObject farm = app.table("farms").get(0).getAsJsonObject();
        String store = farm.get("store_id").getAsString();
        Activity page = launch(com.valvavan.nybtc.activity.home.FarmDetailActivity.class, intent(com.valvavan.nybtc.activity.home.FarmDetailActivity.class,
                "farm_id", farm.get("farm_id").getAsString(), "store_id", store, "title", farm.get("farm_name").getAsString())).get();

        waitFor(() -> texts(page).contains(app.find("stores", "store_id", store).get("store_name").getAsString()));
        assertTrue(texts(page).contains(app.where("goods", "store_id", store).get(0).get("goods_name").getAsString()));
    }

    /** The older collections screen lists the goods the user collected. */
    @Test
    public void olderCollectionsListTheCollectedGoods() throws Exception {
        String token = signIn();
        JsonObject goods = app.table("goods").get(1).getAsJsonObject();
        assertEquals(0, api("collect_goods?token=" + token + "&goods_id=" + goods.get("goods_id").getAsString()).getInt("code"));

        Activity collects = launch(com.valvavan.nybtc.activity.minecollect.MineCollectsActivity.class,
                intent(com.valvavan.nybtc.activity.minecollect.MineCollectsActivity.class)).get();
        waitFor(() -> texts(collects).contains(goods.get("goods_name").getAsString()));
    }

    /** The cart, search and mine-index fragments open in MainActivity (they take it as their host); the cart shows what the user added. */
    @Test
    public void leftOverFragmentsOpen() throws Exception {
        String token = signIn();
        JsonObject goods = app.table("goods").get(0).getAsJsonObject();
        String spec = goods.getAsJsonArray("goods_spec_price").get(0).getAsJsonObject().get("spec_item_id").getAsString();
        assertEquals(0, api("cart_add_goods?token=" + token, "goods_id=" + goods.get("goods_id").getAsString() + "&store_id="
                + goods.get("store_id").getAsString() + "&goods_num=1&spec_key=" + spec).getInt("code"));

        FragmentActivity main = launch(MainActivity.class, intent(MainActivity.class)).get();
        show(main, new CartFragment());
        waitFor(() -> texts(main).contains(goods.get("goods_name").getAsString()));

        show(main, new SearchFragment());
        show(main, new MineIndexFragment());
    }

    private static void show(FragmentActivity host, Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        assertTrue(fragment.isAdded() && fragment.getView() != null);
    }
}
