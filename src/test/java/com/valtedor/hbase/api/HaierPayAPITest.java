/*
 * Tests the WeChat payment path of HaierPayAPI against a local stub server. The class starts the
 * server once, points nybtc.server at it, and stops it after all tests. The test installs a fake
 * WeChat package, sets the pay config to the stub's prepay URL, and opens a bill. A known order id
 * must lead to an intent for WeChat that carries the prepay id, while an unknown order id must be
 * reported through the handler as a failure.
 */
package com.valtedor.hbase.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.valtedor.hbase.config.HaierPayConfig;
import com.valtedor.hbase.delegation.WeChatPayDelegation;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.PayService;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HaierPayAPITest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the stub pick a free port, which is read back through port() so the property
        // matches it.
        server = new StubServer(0).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weChatPayHandsTheServicesPrepayToWeChatOrReportsItsRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with a WeChat new enough to pay.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The meta-data entries make the installed package look like a WeChat build that can take
        // a payment request.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 570425345);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(weChat);
        HaierPayConfig.getInstance().initPayConfig(app, "wx0123456789abcdef",
                System.getProperty("nybtc.server") + "/pay/hbase/prepay");
        PayService.Bill bill = PayService.openBill("H100", "Farm", "Rice", "12.50", 600);
        // Capacity 2 covers the two pay calls; each handler answer is queued as the success flag,
        // a space and the message.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        PayResponseHandler handler = (success, msg) -> answers.add(success + " " + msg);

        HaierPayAPI.pay(new WeChatPayDelegation(), app, "H100", handler);
        Intent toWeChat = null;
        // Polls for the started intent up to 200 times, 50 ms apart, about 10 seconds. If nothing
        // arrives, toWeChat stays null and the next assertion fails with a NullPointerException.
        for (int i = 0; i < 200 && toWeChat == null; i++) {
            Thread.sleep(50);
            toWeChat = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("prepay" + bill.paymentCode, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // Handing the prepay id to WeChat alone must leave the bill unpaid.
        assertFalse(bill.paid);

        HaierPayAPI.pay(new WeChatPayDelegation(), app, "H-unknown", handler);
        // The refusal has to reach the handler within 10 seconds, with success false and the
        // stub's error text as the message.
        assertEquals("false 获取信息错误", answers.poll(10, TimeUnit.SECONDS));
    }
}
