/*
 * Drives the app's cart, order confirmation, order status, logistics, complaint, after-sale,
 * evaluation and address screens under Robolectric, against a StubServer that every test in the
 * class shares, after signing in by SMS code. Each test builds a screen, acts on its views with
 * click and type, and waits with await, which steps the main looper while the server answers on
 * other threads. Screens a test opens are found from the intents the previous screen started and
 * are built from those same intents. Results are handed back with receiveResult. The api helper
 * sends requests through the app's own HTTP client with the signed-in token, both to set up data
 * and to check what the server stored.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.valtedor.paybase.ui.PayBaseActivity;
import com.valtedor.user.UserCenterAPI;
import com.valtedor.user.data.SMSType;
import com.valtedor.user.data.UUCApiKt;
import com.valvavan.nybtc.activity.address.AddressActivity;
import com.valvavan.nybtc.activity.address.AddressEditActivity;
import com.valvavan.nybtc.activity.aftersale.AfterSaleActivity;
import com.valvavan.nybtc.activity.aftersale.AfterSaleDetailActivity;
import com.valvavan.nybtc.activity.aftersale.ApplyAfterSaleActivity;
import com.valvavan.nybtc.activity.aftersale.ApplyAfterSaleOneStepActivity;
import com.valvavan.nybtc.activity.aftersale.CheckExpressActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.cart.ConfirmationOrderActivity;
import com.valvavan.nybtc.activity.mine.ComplainActivity;
import com.valvavan.nybtc.activity.pay.CcbPayActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.activity.mine.OrderDetailActivity;
import com.valvavan.nybtc.activity.minecomment.EvaluateActivity;
import com.valvavan.nybtc.activity.minecomment.EvaluateDetailActivity;
import com.valvavan.nybtc.activity.minecomment.MineCommentActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.newpage.module.order.LogisticsInfoActivity;
import com.valvavan.nybtc.util.CityTreePickerUtil;
import com.valvavan.nybtc.view.Star;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.PayService;
import stub.server.StubServer;
import stub.server.UucService;

/** The cart, order, after-sale, evaluation and address jobs against the stand-in server, signed in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /** The buyer that orders.json gives orders, vouchers, a gift card and an address. */
    private static final String DEMO = "13800000000";
    /**
     * Started before the first test and stopped after the last, so carts, orders and addresses
     * left by one test are still there for the next. Tests that must start from an empty state
     * sign in with a number of their own.
     */
    private static StubServer server;
    /**
     * The Robolectric application, used as the context for intents and for the app's HTTP calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run (URLAPI), so a server started earlier keeps its port.
        String host = System.getProperty("nybtc.server");
        // When no host has been set yet, 0 is passed, and the port the server actually opened is
        // read back through port() on the next line.
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        // Written back so that a later test class in the same run finds this port and reuses it.
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs before every test, so each test's region picker loads its regions again rather than
     * reusing ones read earlier.
     */
    @Before
    public void forgetRegions() {
        // The region picker keeps the regions it read for the whole run.
        CityTreePickerUtil.getInstance().cleanClass();
    }

    @Test
    public void cartListsByShopFollowsTheSelectionAndSettles() throws Exception {
        // A number used only here, so the cart starts empty and the totals below hold.
        signIn("13900001001");
        addToCart("1", "1", 2);   // 烟台苹果合作社, 39.90 each
        addToCart("8", "15", 1);  // 海优禾自营旗舰店, 9.90
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.tv_money);
        // 2 × 39.90 + 9.90 = 89.70, with every item selected.
        await(() -> "¥89.70".equals(total.getText().toString()));
        assertNotNull(withText(cart.getWindow().getDecorView(), "烟台苹果合作社"));

        // The plus button in the 9.90 item's row raises its count to 2: 79.80 + 19.80 = 99.60.
        click(in(cart, "有机上海青", R.id.iv_goodjia));
        await(() -> "¥99.60".equals(total.getText().toString()));
        // Unticking that item leaves only the first shop's 79.80.
        click(in(cart, "有机上海青", R.id.iv_chose_good));
        await(() -> "¥79.80".equals(total.getText().toString()));
        // Ticking the second shop's box selects its item again, giving 99.60.
        click(in(cart, "海优禾自营旗舰店", R.id.iv_chose_shop));
        await(() -> "¥99.60".equals(total.getText().toString()));
        // Select-all toggles: the first tap clears every selection (0.00), and the second tap
        // restores all of them (99.60).
        click(own(cart, R.id.tv_allchose));
        await(() -> "¥0.00".equals(total.getText().toString()));
        click(own(cart, R.id.tv_allchose));
        await(() -> "¥99.60".equals(total.getText().toString()));

        // Switches the cart into edit mode. There, the delete button removes the ticked rows
        // instead of settling them.
        click(own(cart, R.id.tv_right));
        click(in(cart, "有机上海青", R.id.iv_chose_good));
        click(own(cart, R.id.tv_delete));
        await(() -> "¥79.80".equals(total.getText().toString()));
        // The row must also leave the cart list itself, not just the total.
        await(() -> withText(cart.findViewById(R.id.mlv), "有机上海青") == null);
        // Leaves edit mode, so the bottom button settles again.
        click(own(cart, R.id.tv_right));
        // recommended: the best-selling goods that are not in the cart
        RecyclerView list = cart.findViewById(R.id.lfv);
        // Scrolls the recommendation list far enough that its rows below the cart are laid out and
        // can be searched.
        list.scrollBy(0, 1000);
        await(() -> withText(list, "海南贵妃芒") != null);

        click(own(cart, R.id.tv_settlement));
        // Settling only starts the confirmation screen. The test checks the intent and does not
        // build that screen.
        assertEquals(ConfirmationOrderActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmOrderTakesAnAddedAddressAVoucherAGiftCardAnInvoiceTitleAndARemarkAndOpensTheCashier() throws Exception {
        // The shared demo buyer, who already has one saved address, vouchers and a gift card.
        signIn(DEMO);
        // 2 × 69.90 = 139.80. Delivery is free above 99, so the shown total is the goods price
        // alone.
        addToCart("1", "2", 2);   // 69.90 each: delivery is free over 99
        ActivityController<ConfirmationOrderActivity> confirmation = Robolectric.buildActivity(ConfirmationOrderActivity.class).setup();
        ConfirmationOrderActivity confirm = confirmation.get();
        await(() -> "139.80".equals(text(confirm, R.id.tv_goodprice)));
        assertEquals("李明", text(confirm, R.id.tv_username));

        // Opens the address list for a result. The intent is kept so the result can be handed back
        // to the confirmation screen later.
        click(own(confirm, R.id.ll_address));
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        ActivityController<AddressActivity> addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup();
        AddressActivity list = addresses.get();
        await(() -> withText(list.getWindow().getDecorView(), "李明") != null);
        click(own(list, R.id.tv_action));
        AddressEditActivity edit = next(list, AddressEditActivity.class).get();
        type(edit.findViewById(R.id.et_name), "王芳");
        type(edit.findViewById(R.id.et_phone), "13700000001");
        type(edit.findViewById(R.id.et_address), "长安街1号");
        // Saving before a region is chosen must be refused with a toast, and the editor must stay
        // open.
        click(own(edit, R.id.tv_action));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        click(own(edit, R.id.ll_area));
        // Confirms the region picker with its first region already selected.
        click(shown("确定"));
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_area));
        click(own(edit, R.id.tv_action));
        await(edit::isFinishing);
        // Pausing and resuming the list makes it reload, so the new address appears as a row.
        addresses.pause().resume();
        // Tapping a row while the list was opened for picking finishes the list with the address
        // as its result.
        click(item(list, "王芳"));
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between separately built activities. The list's result
        // intent is therefore delivered to the confirmation screen by hand, under the original
        // request.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("王芳", text(confirm, R.id.tv_username));
        // Changing the address reloads the prices. The total stays 139.80 because delivery is
        // still free.
        await(() -> "139.80".equals(text(confirm, R.id.tv_goodprice)));

        click(own(confirm, R.id.ll_coupon));
        // The voucher for orders of 60 or more takes 8 off: 139.80 − 8 = 131.80.
        click(in(popup(), "满60.00可用", R.id.ll_item));
        await(() -> "131.80".equals(text(confirm, R.id.tv_goodprice)));
        assertEquals("-¥8.00", text(confirm, R.id.tv_coupondeduction));
        click(own(confirm, R.id.ll_giftcard));
        click(in(popup(), "立即使用", R.id.ll_item));
        // The gift card covers a further 100: 131.80 − 100 = 31.80.
        await(() -> "31.80".equals(text(confirm, R.id.tv_goodprice)));
        click(own(confirm, R.id.ll_giftcard));
        // Tapping the selected card again takes it off, and the total goes back to the
        // voucher-only 131.80.
        click(in(popup(), "已选择", R.id.ll_item));
        await(() -> "131.80".equals(text(confirm, R.id.tv_goodprice)));

        click(confirm.findViewById(R.id.ll_deliver));
        View deliveries = popup();
        // Picks the in-store pickup row in the delivery pop-up, then confirms with the pop-up's
        // own button.
        click(item(deliveries, "到店自提"));
        click(deliveries.findViewById(R.id.tv_commit));
        assertEquals("到店自提", ((TextView) confirm.findViewById(R.id.tv_deliver)).getText().toString());
        click(own(confirm, R.id.ll_invoice));
        // The invoice dialog's company tab takes a company name and tax code. Both appear joined
        // by a space in the stored invoice title below.
        click(inDialog(R.id.tv_company));
        type(inDialog(R.id.et_companyname), "青岛海优禾农业有限公司");
        type(inDialog(R.id.et_companycode), "91370200MA3C12345X");
        click(inDialog(R.id.tv_sure));
        type(confirm.findViewById(R.id.et_msg), "放在门卫");

        // Submitting commits the order and then opens the cashier. awaitStarted waits because the
        // commit runs over HTTP first.
        click(own(confirm, R.id.tv_settlement));
        Intent cashier = awaitStarted(confirm);
        assertEquals(PayBaseActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier's payment code finds the bill the pay service opened for this order. It
        // carries the voucher-reduced amount and is still unpaid.
        PayService.Bill bill = PayService.bill(cashier.getStringExtra("PAYMENT_CODE"));
        assertEquals("131.80", bill.totalAmount);
        assertFalse(bill.paid);
        // Type 1 lists this buyer's orders. The first entry is taken as the one just placed.
        JSONObject order = ((JSONObject) api(URLAPI.order_list, "type", "1")).getJSONObject("orderList").getJSONArray("list").getJSONObject(0);
        assertEquals("131.80", order.getString("order_amount"));
        JSONObject detail = (JSONObject) api(URLAPI.order_detail, "order_id", order.getString("order_id"));
        assertEquals("王芳", detail.getJSONObject("order_address").getString("consignee"));
        assertEquals("放在门卫", detail.getString("user_remark"));
        assertEquals("青岛海优禾农业有限公司 91370200MA3C12345X", detail.getJSONObject("order_invoice").getString("invoice_title"));
        // Committing the order must also empty the cart it was built from.
        assertEquals(0, ((JSONObject) api(URLAPI.cart_list)).getJSONArray("cart_store_list").length());
    }

    @Test
    public void giftCardTakenOffStaysOffWhenAVoucherIsChosenAfter() throws Exception {
        signIn(DEMO);
        addToCart("1", "2", 2);
        ConfirmationOrderActivity confirm = Robolectric.buildActivity(ConfirmationOrderActivity.class).setup().get();
        await(() -> "139.80".equals(text(confirm, R.id.tv_goodprice)));
        click(own(confirm, R.id.ll_giftcard));
        click(in(popup(), "立即使用", R.id.ll_item));
        // Here the gift card is applied first: 139.80 − 100 = 39.80.
        await(() -> "39.80".equals(text(confirm, R.id.tv_goodprice)));
        click(own(confirm, R.id.ll_giftcard));
        click(in(popup(), "已选择", R.id.ll_item));
        await(() -> "139.80".equals(text(confirm, R.id.tv_goodprice)));
        click(own(confirm, R.id.ll_coupon));
        click(in(popup(), "满60.00可用", R.id.ll_item));
        // Waits only for any change, so a wrong total is caught by the assertion below rather than
        // by a timeout.
        await(() -> !"139.80".equals(text(confirm, R.id.tv_goodprice)));
        String total = text(confirm, R.id.tv_goodprice);
        // The cart row is removed through the API before the assertion runs. The shared demo
        // buyer's cart is then empty even when the assertion fails, and later tests still see the
        // totals they expect.
        JSONObject row = ((JSONObject) api(URLAPI.cart_list)).getJSONArray("cart_store_list").getJSONObject(0).getJSONArray("cart_list").getJSONObject(0);
        api(URLAPI.cart_del_goods, "ids", row.getString("cart_id"));
        // A gift card already taken off must not come back: voucher only, 139.80 − 8 = 131.80.
        assertEquals("131.80", total);
    }

    @Test
    public void ordersMoveThroughTheirStatesAsTheActionsSay() throws Exception {
        // A buyer with no saved address, so the address added next is the only one and the
        // default.
        signIn("13900001003");
        // commitOrder sends its orders to the first saved address, so one must exist before the
        // first commit.
        api(URLAPI.mine_receive_addr_add, "consignee", "赵强", "phone", "13900001003", "province_id", "370000", "city_id", "370100",
                "county_id", "370102", "street", "泉城路2号", "is_default", "1");
        // Two unpaid orders: one to pay, refund and delete, and one to cancel.
        String toPay = commitOrder("3", "5");
        String toCancel = commitOrder("9", "17");

        // pay again: the cashier's bill; once it is paid the order waits for shipping, then is refunded and deleted
        OrderDetailActivity detail = openOrder(toPay);
        await(() -> "等待买家付款".equals(text(detail, R.id.tv_status)));
        // For an unpaid order, the right-hand button opens the cashier again with the order's
        // bill.
        click(own(detail, R.id.tv_right));
        Intent cashier = awaitStarted(detail);
        // Marks the bill paid directly in the pay service. The order detail loaded next then shows
        // the order as waiting for shipment.
        PayService.bill(cashier.getStringExtra("PAYMENT_CODE")).paid = true;
        OrderDetailActivity paid = openOrder(toPay);
        await(() -> "等待卖家发货".equals(text(paid, R.id.tv_status)));
        // Asking for a refund opens a reason pop-up, whose confirm keeps the preselected reason,
        // and then a confirmation dialog.
        click(own(paid, R.id.tv_left));
        click(popup().findViewById(R.id.tv_commit));
        click(inDialog(R.id.tv_sure));
        await(() -> "订单已关闭".equals(text(paid, R.id.tv_status)));
        // On the closed order the left button deletes it. After confirming, the detail screen
        // finishes.
        click(own(paid, R.id.tv_left));
        click(inDialog(R.id.tv_call));
        await(paid::isFinishing);

        OrderDetailActivity cancel = openOrder(toCancel);
        await(() -> "等待买家付款".equals(text(cancel, R.id.tv_status)));
        // An unpaid order's left button cancels it after the dialog is confirmed. The screen stays
        // open and shows the new state.
        click(own(cancel, R.id.tv_left));
        click(inDialog(R.id.tv_call));
        await(() -> "订单已取消".equals(text(cancel, R.id.tv_status)));

        // the rice farm's orders (59.90 and 10.00 delivery) are paid through CCB
        OrderDetailActivity ccb = openOrder(commitOrder("13", "27"));
        await(() -> "等待买家付款".equals(text(ccb, R.id.tv_status)));
        click(own(ccb, R.id.tv_right));
        Intent bank = awaitStarted(ccb);
        assertEquals(CcbPayActivity.class.getName(), bank.getComponent().getClassName());
        // The bank screen's parameters carry the sum of goods and delivery: 59.90 + 10.00 = 69.90.
        assertTrue(bank.getStringExtra("params").contains("PAYMENT=69.90"));

        // Tab 5 of the order list shows closed orders.
        Intent closed = new Intent(app, MineOrderActivity.class).putExtra("currentItem", 5);
        MineOrderActivity list = Robolectric.buildActivity(MineOrderActivity.class, closed).setup().get();
        await(() -> withText(list.findViewById(R.id.rlv), "已取消") != null);
        // Only the cancelled order is counted. The refunded order was deleted, so it must not be
        // listed.
        assertEquals(1, all(list.findViewById(R.id.rlv), R.id.tv_status).size());
    }

    @Test
    public void shippedOrderShowsItsLogisticsIsReceivedAndComplainedAbout() throws Exception {
        // The demo buyer's order 1 is already shipped.
        signIn(DEMO);
        OrderDetailActivity detail = openOrder("1");
        await(() -> "等待收货".equals(text(detail, R.id.tv_status)));
        click(own(detail, R.id.tvLookLogistics));
        LogisticsInfoActivity parcels = next(detail, LogisticsInfoActivity.class).get();
        // Tapping a parcel's tracking number opens the tracking screen for that parcel.
        click(in(parcels, "SF1000000001", R.id.tvExpressInfo));
        CheckExpressActivity track = next(parcels, CheckExpressActivity.class).get();
        await(() -> "物流状态: 在途".equals(text(track, R.id.tv_state)));
        assertNotNull(withText(track.getWindow().getDecorView(), "【青岛市崂山区】快件派送中，派件员 王师傅"));

        // Confirming receipt on the still-open detail screen moves the order to completed.
        click(own(detail, R.id.tv_right));
        click(inDialog(R.id.tv_call));
        await(() -> "已完成".equals(text(detail, R.id.tv_status)));

        click(own(detail, R.id.ll_complain));
        ComplainActivity complain = next(detail, ComplainActivity.class).get();
        type(complain.findViewById(R.id.et_reportcontent), "苹果有磕碰");
        type(complain.findViewById(R.id.et_phone), "13800000000");
        click(own(complain, R.id.btn_commit));
        // A complaint without a type is refused with a toast.
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        click(own(complain, R.id.ll_complain));
        // Confirming the type pop-up with its preselected entry fills in the product quality type.
        click(popup().findViewById(R.id.tv_commit));
        assertEquals("产品质量", text(complain, R.id.tv_complain));
        // The complaint needs a photo uploaded before it is submitted.
        addPhoto(complain, complain.findViewById(R.id.lf_photo));
        click(own(complain, R.id.btn_commit));
        await(complain::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // a finished order of the platform's own shop shows its electronic invoice
        Intent done = new Intent(app, MineOrderActivity.class).putExtra("currentItem", 4);
        MineOrderActivity finished = Robolectric.buildActivity(MineOrderActivity.class, done).setup().get();
        RecyclerView orders = finished.findViewById(R.id.rlv);
        await(() -> withText(orders, "烟台苹果合作社") != null);
        // Scrolls so the platform shop's order, further down the list, is laid out and its invoice
        // button can be found.
        orders.scrollBy(0, 2000);
        click(in(finished, "海优禾自营旗舰店", R.id.tvInvoice));
        Intent invoice = awaitStarted(finished);
        assertEquals(BrowserActivity.class.getName(), invoice.getComponent().getClassName());
        // The invoice opens in the in-app browser at the server's invoice address for that order's
        // number.
        assertTrue(invoice.getStringExtra("url").endsWith("/api/order_invoice?order_sn=202410022"));
    }

    @Test
    public void afterSaleIsAskedForWithAnAmountAndPhotosAndTakesADeliveryNumber() throws Exception {
        signIn(DEMO);
        AfterSaleActivity tabs = Robolectric.buildActivity(AfterSaleActivity.class).setup().get();
        // The button in the row of an order item that can still take an after-sale request.
        click(in(tabs, "有机上海青", R.id.tv_btn));
        ApplyAfterSaleOneStepActivity kind = next(tabs, ApplyAfterSaleOneStepActivity.class).get();
        // Chooses the return of goods with a refund, which opens the form with an item count and
        // an amount.
        click(own(kind, R.id.ll_goodmoney));
        ApplyAfterSaleActivity apply = next(kind, ApplyAfterSaleActivity.class).get();
        assertEquals("1", text(apply, R.id.tv_num));
        // The count starts at 1, and two taps on plus raise it to 3.
        click(own(apply, R.id.iv_add));
        click(own(apply, R.id.iv_add));
        assertEquals("3", text(apply, R.id.tv_num));
        // Submitting with no amount shows the amount hint as a toast.
        click(own(apply, R.id.tv_sub));
        assertEquals(app.getString(R.string.aftersale_moneynum_hint), ShadowToast.getTextOfLatestToast());
        EditText money = apply.findViewById(R.id.et_money);
        type(money, "29.7");
        // a second decimal point is refused
        money.append(".");
        // With the second point refused, this digit makes the amount 29.70, the figure the request
        // detail shows below.
        money.append("0");
        type(apply.findViewById(R.id.et_content), "叶子发黄");
        addPhoto(apply, apply.findViewById(R.id.recyclerView));
        click(own(apply, R.id.tv_sub));
        await(apply::isFinishing);
        // On success the form finishes and reopens the after-sale list.
        assertEquals(AfterSaleActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        // Switches to the processing tab, where the new request's row opens its detail instead of
        // a new form.
        click(own(tabs, R.id.rl_processing));
        click(in(tabs, "有机上海青", R.id.tv_btn));
        AfterSaleDetailActivity request = next(tabs, AfterSaleDetailActivity.class).get();
        await(() -> "待商家审核".equals(text(request, R.id.tv_status)));
        assertEquals("¥29.70", text(request, R.id.tv_refundamount));
        type(request.findViewById(R.id.et_refundinfo_hint), "SF2000000003");
        click(own(request, R.id.tv_refundinfo_sub));
        // Once the request exists, the detail screen takes the return parcel's tracking number and
        // shows it as feedback.
        await(() -> "退货物流单号：SF2000000003".equals(text(request, R.id.tv_feedback)));
    }

    @Test
    public void finishedOrderIsEvaluatedWithStarsTextAndPhotos() throws Exception {
        signIn(DEMO);
        MineCommentActivity center = Robolectric.buildActivity(MineCommentActivity.class).setup().get();
        // The row of the platform shop's finished order, which still awaits an evaluation.
        click(in(center, "海优禾自营旗舰店", R.id.tv_evaluate));
        EvaluateActivity evaluate = next(center, EvaluateActivity.class).get();
        click(own(evaluate, R.id.titlebar_tv_right));
        // Submitting without store stars is refused with a toast that asks for a store rating.
        assertEquals("请给店铺服务打分", ShadowToast.getTextOfLatestToast());
        tapStar(evaluate.findViewById(R.id.star_store), 5);
        tapStar(evaluate.findViewById(R.id.star_logistic), 4);
        // One comment box and one star bar for each item in the order, matched by index.
        List<View> boxes = all(evaluate.findViewById(R.id.rv_comment), R.id.et_evaluate);
        List<View> stars = all(evaluate.findViewById(R.id.rv_comment), R.id.tv_star);
        for (int i = 0; i < boxes.size(); i++) {
            View box = boxes.get(i);
            // A touch-up and focus come first, as a finger would give them, before the text is
            // set.
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            box.requestFocus();
            type(box, i == 0 ? "很新鲜" : "很香");
            // The first item gets 5 stars and the second 4.
            tapStar(stars.get(i), 5 - i);
        }
        addPhoto(evaluate, all(evaluate.findViewById(R.id.rv_comment), R.id.lf_photo).get(0));
        click(own(evaluate, R.id.titlebar_tv_right));
        await(evaluate::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // Switches to the evaluated tab, where an item's row opens the stored evaluation.
        click(own(center, R.id.rl_comment_ed));
        click(in(center, "有机上海青", R.id.tv_evaluate));
        EvaluateDetailActivity shown = next(center, EvaluateDetailActivity.class).get();
        TextView content = shown.findViewById(R.id.tv_content);
        await(() -> "很新鲜".equals(content.getText().toString()));
        // The stored evaluation shows the first item's text and its 5 stars.
        assertEquals(5f, ((Star) shown.findViewById(R.id.tv_star)).getMark(), 0f);
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        // A buyer with no addresses, so the list starts on its empty view.
        signIn("13900001006");
        ActivityController<AddressActivity> addresses = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity list = addresses.get();
        await(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        for (String name : new String[]{"孙丽", "周杰"}) {
            click(own(list, R.id.tv_action));
            AddressEditActivity add = next(list, AddressEditActivity.class).get();
            // Saving an empty form is refused with a toast that asks for the receiver's name.
            click(own(add, R.id.tv_action));
            assertEquals("请填写收货人名称", ShadowToast.getTextOfLatestToast());
            type(add.findViewById(R.id.et_name), name);
            type(add.findViewById(R.id.et_phone), "13900001006");
            click(own(add, R.id.ll_area));
            click(shown("确定"));
            type(add.findViewById(R.id.et_address), "建国路8号");
            click(own(add, R.id.tv_action));
            await(add::isFinishing);
        }
        // Pausing and resuming makes the list reload the two new addresses.
        addresses.pause().resume();
        await(() -> withText(list.getWindow().getDecorView(), "周杰") != null);
        // both were added as the default: the later one is
        assertEquals(View.VISIBLE, in(list, "周杰", R.id.tv_default).getVisibility());
        assertEquals(View.GONE, in(list, "孙丽", R.id.tv_default).getVisibility());

        click(in(list, "孙丽", R.id.iv_edit));
        AddressEditActivity edit = next(list, AddressEditActivity.class).get();
        type(edit.findViewById(R.id.et_address), "建国路9号");
        // Toggles the edited address to be the default.
        click(own(edit, R.id.iv_def));
        click(own(edit, R.id.tv_action));
        await(edit::isFinishing);
        addresses.pause().resume();
        await(() -> withText(list.findViewById(R.id.rlv), "北京市北京市东城区建国路9号") != null);
        assertEquals(View.VISIBLE, in(list, "孙丽", R.id.tv_default).getVisibility());

        click(in(list, "周杰", R.id.iv_edit));
        AddressEditActivity delete = next(list, AddressEditActivity.class).get();
        // The editor's title bar button deletes an existing address once the dialog is confirmed.
        click(own(delete, R.id.titlebar_tv_right));
        click(inDialog(R.id.tv_call));
        await(delete::isFinishing);
        addresses.pause().resume();
        await(() -> withText(list.getWindow().getDecorView(), "周杰") == null);
        // Only the edited address should remain on the server.
        assertEquals(1, ((JSONArray) api(URLAPI.mine_receive_addr)).length());
    }

    @Test
    public void addressEditedAfterTheScreenIsRecreatedIsUpdatedNotAddedAgain() throws Exception {
        signIn("13900001008");
        // One address made through the API, so the list has exactly one row to edit.
        api(URLAPI.mine_receive_addr_add, "consignee", "吴刚", "phone", "13900001008", "province_id", "110000",
                "city_id", "110100", "county_id", "110101", "street", "建国路8号");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        await(() -> withText(list.getWindow().getDecorView(), "吴刚") != null);
        click(in(list, "吴刚", R.id.iv_edit));
        // recreate() destroys the editor and builds it again from its saved state, as a
        // configuration change would.
        AddressEditActivity edit = next(list, AddressEditActivity.class).recreate().get();
        click(own(edit, R.id.ll_area));
        click(shown("确定"));
        click(own(edit, R.id.tv_action));
        await(edit::isFinishing);
        // Still one address: the save updated the existing one and did not add a second.
        assertEquals(1, ((JSONArray) api(URLAPI.mine_receive_addr)).length());
    }

    // ---- helpers

    /** Commits the goods (put in the cart as goods detail does) to the default address, unpaid; the order id. */
    private String commitOrder(String goodsId, String specKey) throws Exception {
        // Puts one unit in the cart, because committing an order takes the cart's current
        // contents.
        addToCart(goodsId, specKey, 1);
        // Orders go to the first saved address, so the buyer must already have one.
        JSONObject address = ((JSONArray) api(URLAPI.mine_receive_addr)).getJSONObject(0);
        // Sends shipping by the shunfeng code with no invoice and no gift card, and leaves the
        // order unpaid.
        api(URLAPI.cart_commit_order, "addressId", address.getString("id"), "shipping_code", "shunfeng", "invoice_type", "0", "gift_id", "");
        // The first entry of the type-1 list is taken as the order just committed.
        return ((JSONObject) api(URLAPI.order_list, "type", "1")).getJSONObject("orderList").getJSONArray("list").getJSONObject(0).getString("order_id");
    }

    /**
     * Builds the order detail screen for the given id, as the order list opens it.
     */
    private OrderDetailActivity openOrder(String orderId) {
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("order_id", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /** Answers the picture picker that the photo grid's add tile opens with one photo, and waits for its upload. */
    private void addPhoto(Activity activity, View grid) throws Exception {
        // The grid's last visible add tile is used. There must be one, or the climb below has no
        // view to start from.
        View add = null;
        for (View v : all(grid, R.id.iv_img_add)) if (v.getVisibility() == View.VISIBLE) add = v;
        while (!(add.getParent() instanceof RecyclerView)) add = (View) add.getParent();
        click(add);
        // The picker is not run. Its intent is only read back, so the result can be delivered
        // under that request.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 × 30 JPEG written to a temporary file stands as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        Intent data = new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
        // Delivered with the picker's own result code and extra, the shape the screen reads picked
        // items from.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, data);
        // Waits until a thumbnail shows anywhere in the window, which happens once the upload has
        // finished.
        await(() -> all(activity.getWindow().getDecorView(), R.id.iv_img).stream().anyMatch(v -> v.getVisibility() == View.VISIBLE));
    }

    private static void tapStar(View star, int mark) {
        // Taps the centre of the mark-th star, taking each star as 22 dp wide. At density 1, mark
        // 5 lands 4.5 × 22 = 99 px after the left padding.
        float x = star.getPaddingLeft() + (mark - 0.5f) * 22 * star.getResources().getDisplayMetrics().density;
        star.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        star.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        // The star bar must report exactly the tapped mark.
        assertEquals(mark, ((Star) star).getMark(), 0f);
    }

    /** The data of the stand-in's answer to a request the app makes signed in, through the app's HTTP code. */
    private Object api(String url, String... pairs) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        // pairs alternate between keys and values, so it must have an even length. The token is
        // always sent first.
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        // A one-element array is the holder the listener writes into, because a callback cannot
        // assign a local variable.
        String[] answer = new String[1];
        HttpActionImpl.getInstance().post_ActionLogin(app, url, params, false, listener(answer));
        await(() -> answer[0] != null);
        // A sign-in redirect or a failure gives "login" or "failure …". Either one fails here,
        // with the answer as the message.
        assertTrue(answer[0], answer[0].startsWith("{"));
        // Only the answer's data field is returned. This is null when the answer has none.
        return new JSONObject(answer[0]).opt("data");
    }

    /**
     * Records whichever callback fires first. Until then the slot stays null, which await watches
     * for.
     */
    private static ResponseLoginListener listener(String[] answer) {
        return new ResponseLoginListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onLogin(String result) {
                answer[0] = "login";
            }

            @Override
            public void onFailure(String result) {
                answer[0] = "failure " + result;
            }
        };
    }

    /** Signs in by SMS code at the sign-in stand-in and keeps the token as LoginHelper does. */
    private void signIn(String phone) throws Exception {
        // The user centre client must be set up before the SMS calls below can reach the sign-in
        // service.
        UserCenterAPI.init(app, Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST,
                R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
        UUCApiKt.postSMSCode(phone, SMSType.LOGIN, null, null);
        // The SMS code is read back from the UUC service instead of from a phone, and is exchanged
        // for an access token.
        JSONObject token = UUCApiKt.loginBySms(phone, UucService.lastCodeSentTo(phone));
        // Every later api and addToCart call uses this token, so each test signs in before making
        // any of them.
        LoginHelper.setToken(token.getString("access_token"));
    }

    /** Puts goods in the cart as goods detail does. */
    private void addToCart(String goodsId, String specKey, int num) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("goods_num", String.valueOf(num));
        // An empty prom_id adds the goods at the normal price, with no promotion.
        params.put("prom_id", "");
        params.put("spec_key", specKey);
        String[] answer = new String[1];
        // This endpoint takes a JSON body, so the token goes in the URL query rather than among
        // the parameters.
        HttpActionImpl.getInstance().post_ActionLoginJson(app, URLAPI.cart_add_goods + "?token=" + LoginHelper.getToken(), params, false,
                listener(answer));
        await(() -> answer[0] != null);
        // Only a JSON answer counts as success. Sign-in redirects and failures fail the test with
        // their text.
        assertTrue(answer[0], answer[0].startsWith("{"));
    }

    /** The text of the screen's own view of the id (not one in its lists' rows). */
    private static String text(Activity activity, int id) {
        return ((TextView) own(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    /**
     * Searches the whole window, so views in title bars and pop-ups of the same window are found
     * too.
     */
    private static View own(Activity activity, int id) {
        return own(activity.getWindow().getDecorView(), id);
    }

    private static View own(View root, int id) {
        if (root.getId() == id) return root;
        // List rows are skipped, because they repeat ids such as the row's own buttons. The
        // screen's fixed view is then found even when a row holds a view with the same id.
        if (root instanceof ViewGroup && !(root instanceof AdapterView) && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = own(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The activity the screen started last, created as the app starts it. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) throws Exception {
        // Waits for the start and checks the class, so a test fails at once if a tap opened a
        // different screen.
        Intent intent = awaitStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so its extras reach the new screen just as the app sends
        // them. setup() runs create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns. Each call therefore gives the next
        // start, and the one found is saved in the array.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The newest pop-up window's content. */
    private static View popup() throws Exception {
        // Lets a pop-up opened by the last click get attached before the window list is read.
        idle();
        List<View> roots = windows();
        return roots.get(roots.size() - 1);
    }

    /** The list row (a child of a recycler) that shows the text. */
    private static View item(Activity activity, String text) throws Exception {
        return item(activity.getWindow().getDecorView(), text);
    }

    private static View item(View root, String text) throws Exception {
        View[] found = new View[1];
        await(() -> (found[0] = withText(root, text)) != null);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The views of the id under root, in layout order. */
    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            // Unlike own, this also descends into list rows, so it returns a view for each row
            // that has the id.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The view of the id in the row (any ancestor) that shows the text. */
    private static View in(Activity activity, String text, int id) throws Exception {
        return in(activity.getWindow().getDecorView(), text, id);
    }

    private static View in(View root, String text, int id) throws Exception {
        View[] found = new View[1];
        await(() -> {
            View v = withText(root, text);
            while (v != null && v.getParent() instanceof View && (found[0] = v.findViewById(id)) == null) v = (View) v.getParent();
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of the id in the dialog shown last, once it shows. */
    private static View inDialog(int id) throws Exception {
        View[] found = new View[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must be showing and already hold the view. Its layout may be set only
            // after it is created.
            return dialog != null && dialog.isShowing() && (found[0] = dialog.findViewById(id)) != null;
        });
        return found[0];
    }

    /** The view showing the text in the newest window that has one (dialogs and pop-ups first). */
    private static View shown(String text) throws Exception {
        View[] found = new View[1];
        await(() -> {
            List<View> roots = windows();
            // Searches from the newest window backwards, so a confirm text in a dialog or picker
            // is found before the same text on the screen beneath.
            for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) found[0] = withText(roots.get(i), text);
            return found[0] != null;
        });
        return found[0];
    }

    /** The first shown view under root whose text is the text, or null. */
    private static View withText(View root, String text) {
        // A hidden view hides its whole subtree, so views inside gone or invisible rows are never
        // matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only an exact, whole-text match counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The window roots, newest last (pop-ups and dialogs included). */
    private static List<View> windows() {
        // Read by reflection from the window manager's list of attached root views. A copy is
        // taken so later window changes do not alter the list being searched.
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    private static void click(View view) {
        // performClick runs the click listener directly, without touch events. The idle then runs
        // what the listener posted.
        view.performClick();
        idle();
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
        idle();
    }

    private static void idle() {
        // Advances the paused main looper by 10 ms and runs whatever falls due, including posted
        // answers and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper while the stand-in answers on other threads. */
    private static void await(BooleanSupplier done) throws Exception {
        // A real-time limit of 20 seconds, because answers come from real threads and not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // The latest toast is added to the failure message, since the app reports most errors
            // by toast.
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            idle();
            // The sleep gives the server and HTTP threads real time to answer between looper
            // steps.
            Thread.sleep(20);
        }
    }
}
