/*
 * Drives LauncherActivity under Robolectric against a local HTTP server that answers the app's API
 * paths through an AppService instance. One test checks that declining the policy dialog keeps the
 * launcher waiting, and that agreeing starts the ad screen with the ad attached. The other checks
 * that stored consent and no current ad lead straight to MainActivity. The server lives for the
 * whole class, while the AppService behind /api/ is rebuilt before each test so that one test's
 * edits to its tables do not reach the next.
 */
package com.valvavan.nybtc.activity.splashad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.view.autoloadrv.PolicyDialog;
import com.valvavan.nybtc.vo.AdvertiseStartBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;

import stub.server.AppService;
import stub.server.UucService;

/** The launcher: privacy consent first, then the start-up ad from the stand-in server, if any. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static HttpServer server;
    /**
     * The handler behind /api/, replaced before each test; tests edit its tables through table().
     */
    private static AppService app;

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs only when no address is configured: a socket on port 0 gets a free loopback
        // port, and closing it at the end of the try leaves that port free for the server below.
        if (System.getProperty("nybtc.server") == null) {
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                System.setProperty("nybtc.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
        // The server binds to the port that URLAPI.HOST names, so the app's requests reach it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(URLAPI.HOST).getPort()), 0);
        server.start();
    }

    /** Each test has the stand-in's data as it ships. */
    @Before
    public void freshServer() {
        // HttpServer refuses a second context on the same path, so the previous test's context is
        // removed first; app is null only before the first test.
        if (app != null) server.removeContext("/api/");
        app = new AppService(new UucService());
        server.createContext("/api/", app);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Runs the main looper until the launcher starts its next screen (the request is on another thread). */
    private static Intent next(LauncherActivity launcher) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds in all, and returns null if no
        // screen was started by then.
        for (int i = 0; i < 100; i++) {
            // Running the main looper delivers whatever the request thread posted back, such as
            // the response callback.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void consentThenTheStartAd() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog && dialog.isShowing());
        // Declining must leave the dialog up and start nothing.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        dialog.findViewById(R.id.tv_agree).performClick();
        Intent started = next(launcher);
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
        // The chosen ad travels as a serializable extra under the key advertising.
        AdvertiseStartBean.ResultBean.ListBean ad = (AdvertiseStartBean.ResultBean.ListBean) started.getSerializableExtra("advertising");
        assertEquals("当季鲜果", ad.getAd_name());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void noAdGoesStraightToTheMainScreen() throws Exception {
        // Stored consent skips the policy dialog; commit writes synchronously, before the launcher
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_DATE", 0).edit().putBoolean("agree_policy", true).commit();
        // Setting end_time to 0 on each start_ads row leaves no ad for the launcher to show.
        app.table("start_ads").forEach(row -> row.getAsJsonObject().addProperty("end_time", 0));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        Intent started = next(launcher);
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
