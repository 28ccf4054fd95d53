/*
 * Drives the cashier screen and the payment result screen under Robolectric against a local
 * StubServer, whose address reaches the code under test through the nybtc.server system property.
 * Each test opens a bill with PayService.openBill. It then starts the screens through PayBaseAPI
 * from a plain host activity, as an ordering screen would, and reads the screens' views and fields
 * directly. The server answers on other threads, so await idles the main looper and sleeps until a
 * condition holds. The single server lives for the whole class, and the pay configuration is set
 * again before every test.
 */
package com.valtedor.paybase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import app.ui.ConfirmDialog2;

import com.kjtpay.sdk.aggregate.KjtOnAlipayCallback;
import com.kjtpay.sdk.aggregate.KjtPayManager;
import com.valtedor.paybase.PayBaseAPI;
import com.valtedor.paybase.R;
import com.valtedor.paybase.config.PayBaseConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PayService;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayBaseActivityTest {
    /**
     * Shared by every test in the class: created in startServer before the first test and stopped
     * in stopServer after the last.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a port; the property below is then built from the port it
        // reports, so the code under test reaches this server.
        server = new StubServer(0).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void configure() {
        // Runs before each test with the same arguments, so no test depends on configuration left
        // by another: app type 1, PayService's app key and key, and a WeChat app id.
        PayBaseConfig.getInstance().initPayBaseConfig(app, 1, PayService.APP_KEY, PayService.KEY, "wx0123456789abcdef");
    }

    @Test
    public void cashierListsTheMethodsAndTheBillStaysUnpaid() throws Exception {
        // The last argument is the bill's time limit in seconds; 3600 keeps this bill open for the
        // whole test, while the out-of-time test uses 30.
        PayService.Bill bill = PayService.openBill("N2024001", "Green Farm", "Rice 5kg", "25.00", 3600);
        ActivityController<PayBaseActivity> cashier = openCashier(bill);
        PayBaseActivity activity = cashier.get();
        // A freshly loaded bill offers both pay methods, shows its own order number and leaves
        // submit enabled.
        assertEquals(View.VISIBLE, activity.alipayRadio.getVisibility());
        assertEquals(View.VISIBLE, activity.wechatRadio.getVisibility());
        assertEquals("N2024001", activity.orderIdView.getText().toString());
        assertTrue(activity.submitButton.isEnabled());

        // WeChat is not installed: the SDK says so and the cashier asks for it.
        activity.typeGroup.check(R.id.rb_weChat);
        activity.submitButton.performClick();
        // The cashier reports the missing app with the confirm_install string as a toast rather
        // than starting a payment.
        assertEquals(app.getString(R.string.confirm_install), ShadowToast.getTextOfLatestToast());

        // Alipay through KJT: the stand-in pays nothing.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package under this name in the shadow package manager makes the app appear
        // installed, so the Alipay path goes on to the payment manager.
        shadowOf(app.getPackageManager()).installPackage(alipay);
        activity.typeGroup.check(R.id.rb_alipay);
        activity.submitButton.performClick();
        // The failure path is observed only through the "paybase" log tag, as an entry reading
        // "error " followed by KjtPayManager.UNPAID; afterwards the cashier must not be waiting
        // for a payment.
        await(() -> ShadowLog.getLogsForTag("paybase").stream().anyMatch(l -> l.msg.equals("error " + KjtPayManager.UNPAID)));
        assertFalse(activity.waitingForPay);

        // Had KJT said it paid, the service's answer still decides: the result screen shows it unpaid.
        KjtPayManager.instance = new KjtPayManager() {
            @Override
            public void openAlipay(Activity a, String payInfo, long mode, KjtOnAlipayCallback callback) {
                callback.onSuccess();
            }
        };
        try {
            // Clicking again with the swapped manager puts the cashier into its waiting state,
            // which the next line waits for.
            activity.submitButton.performClick();
            await(() -> activity.waitingForPay);
        } finally {
            // Restored in finally, so a timed-out await cannot leave the always-succeeding manager
            // in place for later tests.
            KjtPayManager.instance = new KjtPayManager();
        }
        // The pause/resume cycle is where the cashier moves on while waitingForPay is set; only
        // after it does the test look for a started result screen.
        cashier.pause().resume();
        Intent result = awaitStarted(activity);
        // The result screen is built from the intent the cashier started. It shows
        // text_paid_failed because the service still holds the bill as unpaid, which bill.paid
        // confirms.
        PayResultActivity resultScreen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.text_paid_failed), resultScreen.resultText.getText().toString());
        assertFalse(bill.paid);
    }

    @Test
    public void billRunningOutOfTimeShowsTheOutOfTimeMessage() throws Exception {
        // A 30-second limit: idling the main looper for 31 seconds below moves its clock just past
        // the limit.
        PayService.Bill bill = PayService.openBill("N2024002", "Green Farm", "Eggs", "8.00", 30);
        PayBaseActivity activity = openCashier(bill).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The latest dialog is the cashier's out-of-time dialog; both its title and message come
        // from resources, and submit is disabled with it.
        ConfirmDialog2 dialog = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.out_of_time_title), dialog.titleView.getText().toString());
        assertEquals(app.getString(R.string.out_of_time_msg), dialog.contentView.getText().toString());
        assertFalse(activity.submitButton.isEnabled());
    }

    @Test
    public void waitingResultAsksTheServiceAgainAndShowsItsAnswer() throws Exception {
        PayService.Bill bill = PayService.openBill("N2024003", "Green Farm", "Honey", "30.00", 3600);
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the result screen directly with the value 2 and the bill's payment code. The
        // screen first shows text_paid_waited, then asks the service again.
        PayBaseAPI.gotoPayResultActivity(order, 2, bill.paymentCode);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.text_paid_waited), result.resultText.getText().toString());
        // Advances the looper clock by 3 seconds so delayed work on the result screen runs. The
        // following await then waits for the service's answer, which is failed because the bill
        // was never paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> app.getString(R.string.text_paid_failed).equals(result.resultText.getText().toString()));
    }

    /** Opens the cashier as the app does, and waits for the bill to fill it. */
    private ActivityController<PayBaseActivity> openCashier(PayService.Bill bill) throws Exception {
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // PayBaseAPI starts the cashier from the host; the started intent is taken from the host's
        // shadow and used to build the real activity.
        PayBaseAPI.gotoPayBaseActivity(order, bill.paymentCode);
        ActivityController<PayBaseActivity> cashier =
                Robolectric.buildActivity(PayBaseActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        // The bill has filled the screen once the payment id view shows the bill's payment code;
        // until then the views still hold their layout defaults.
        await(() -> bill.paymentCode.equals(cashier.get().paymentIdView.getText().toString()));
        return cashier;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the first non-null one is kept in a
     * one-slot array that the lambda can write to.
     */
    private static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of 50 ms, about ten seconds of sleeping, before failing with "timed
        // out".
        for (int i = 0; i < 200; i++) {
            // Idling first runs callbacks that background threads have posted to the main thread,
            // so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
