/*
 * Drives app screens that hand work to outside apps or to payment, under Robolectric, with a
 * StubServer at the address held in the nybtc.server system property. startServer runs once per
 * class; it reuses the port already in that property and then writes the server's real address
 * back, and stopServer shuts it down after the last test. Each test builds an Activity, taps a
 * view, runs the main looper where work is posted, and then checks the latest toast or the Intent
 * that was started. The NullTextToast shadow is registered through @Config, so every
 * Toast.makeText call in these tests goes through it.
 */
package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.valtedor.user.UserCenterAPI;
import com.valtedor.user.ui.LoginActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.pay.CcbPayActivity;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/** The outside services' paths (share, QQ and Weibo sign-in, CCB pay) through the app's own screens to the stand-ins' answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OutsideServicesTest.NullTextToast.class)
public class OutsideServicesTest {

    /** Toast.makeText takes a null text on Android (the sign-in screens' toast starts so); Robolectric's does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        /**
         * Replaces the shadow's makeText for the duration of these tests.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // A null text becomes "" and any other text passes through unchanged, so
            // getTextOfLatestToast returns "" for a null message instead of the call failing.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * Shared by all tests in the class: created in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The host is read once per run, so a server started by an earlier class keeps its port.
        String host = System.getProperty("nybtc.server");
        server = new StubServer(host == null ? 0 : URI.create(host).getPort()).start();
        // Written only after start so the property carries the port actually bound.
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class.
        server.stop();
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within one simulated second, so posted or delayed
        // work happens before the assertions read the popup or the toast.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void shareFromGoodsDetailFindsNoWeChatAndSaysSo() {
        // The ids go in as String extras; setup() takes the screen through create, start and
        // resume.
        Activity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("good_id", "12").putExtra("store_id", "3")).setup().get();
        // The share tap shows a popup window.
        detail.findViewById(R.id.iv_share).performClick();
        idle();
        // The popup is read from the application's shadow, which is why idle runs first.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The assertion expects the share_wechat_fail string as the latest toast after tapping
        // tv_weixin.
        popup.findViewById(R.id.tv_weixin).performClick();
        assertEquals(detail.getString(R.string.share_wechat_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAndWeiboSignInAskToInstallTheirApps() {
        // As HYHUtil.initLoginSDK sets the module up.
        UserCenterAPI.init(RuntimeEnvironment.getApplication(), Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST, R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
        // LoginActivity is built only after UserCenterAPI.init, which the line above calls with
        // the app's constants.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(com.valtedor.user.R.id.ibtn_tencent).performClick();
        // No idle runs between a tap and its check, so each toast has to be shown during the click
        // itself.
        assertEquals(login.getString(com.valtedor.user.R.string.confirm_install_tencent), ShadowToast.getTextOfLatestToast());
        login.findViewById(com.valtedor.user.R.id.ibtn_weibo).performClick();
        assertEquals(login.getString(com.valtedor.user.R.string.confirm_install_weibo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ccbPayFromAnOrderAnswersUnpaidAndTheScreenCloses() {
        // As an order screen hands on the payUrl that order_topay answers (OrderJobsTest reaches this start).
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // doPay has to start an Activity whose "params" extra holds this string unchanged, as the
        // next lines check.
        CommonMethodBusinessUtils.doPay(order, "ORDERID=202612170001&PAYMENT=69.90&CURCODE=01");
        Intent started = shadowOf(order).getNextStartedActivity();
        assertEquals("ORDERID=202612170001&PAYMENT=69.90&CURCODE=01", started.getStringExtra("params"));
        // The pay screen is built from the very Intent that doPay produced.
        Activity pay = Robolectric.buildActivity(CcbPayActivity.class, started).setup().get();
        idle();
        assertEquals("建行支付不可用，未付款", ShadowToast.getTextOfLatestToast());
        // isFinishing is true only if the screen called finish after showing its toast.
        assertTrue(pay.isFinishing());
    }
}
