package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;
import com.valvavan.nybtc.myhelper.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.server.AppService;
import stub.server.UucService;

/**
 * Base of the start, home-tab and farm-area tests: the app's stand-in server (the app server and
 * the sign-in service, as StubServer joins them) at the address the app is given, with its tables
 * at hand; sign-in of a new phone; waiting while the app's requests finish; reading screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInTest.NullTextToast.class)
public abstract class StandInTest {

    /** Toast.makeText takes a null text on Android; Robolectric's does not. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static HttpServer http;
    private static int phones;
    /** The app server's tables, fresh for each test class. */
    protected static AppService app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app reads its server's address once per run, so a later class keeps the port.
        String host = System.getProperty("nybtc.server");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), host == null ? 0 : URI.create(host).getPort()), 0);
        UucService accounts = new UucService();
        app = new AppService(accounts);
        http.createContext("/service/", accounts);
        http.createContext("/api/", app);
        http.start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** Adds another stand-in (as StubServer joins them) under the path, for this test class. */
    protected static void serve(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Answers the path's next request with the body; later ones go to the app server as before. */
    protected static void answerOnce(String path, String body) {
        AtomicBoolean once = new AtomicBoolean(true);
        serve(path, exchange -> {
            if (!once.getAndSet(false)) {
                app.handle(exchange);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @AfterClass
    public static void stopServer() {
        http.stop(0);
    }

    @Before
    public void signOut() {
        LoginHelper.setToken("");
    }

    /**
     * Lets the screens' last layouts run, then closes the screens the test opened (they leave the
     * event bus and the broadcasts), before the next test resets the main thread's queue.
     */
    @After
    public void closeScreens() {
        for (int i = 0; i < 5; i++) idle();
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // a screen the test closed itself
            }
        }
        opened.clear();
    }

    /** Starts the screen as Android would, to be closed after the test. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Signs a new phone in by SMS code at the sign-in stand-in and keeps the token as the app does. */
    protected static String signIn() throws Exception {
        String phone = "1350000" + String.format("%04d", ++phones);
        request("/service/uuc/v1/sms-verification-code", "phone=" + phone + "&scenario=login");
        String token = request("/service/oauth/token", "grant_type=password&auth_type=sms&username=" + phone
                + "&password=" + UucService.lastCodeSentTo(phone)).getString("access_token");
        LoginHelper.setToken(token);
        return token;
    }

    /** The app server's answer to a path (with its query), or to a form post when a body is given. */
    protected static JSONObject api(String path, String... form) throws Exception {
        return request("/api/" + path, form.length > 0 ? form[0] : null);
    }

    private static JSONObject request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("nybtc.server") + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The next screen the Activity started (the system's permission request aside), or null. */
    protected static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Whether the home tab shows the stand-in's index (its newest social post's title). */
    protected static boolean homeFilled(Activity main) throws Exception {
        String social = api("v2/getIndex").getJSONObject("data").getJSONObject("social_circle")
                .getJSONArray("social_list").getJSONObject(0).getString("title");
        return texts(main).contains(social);
    }

    /** The Activity the screen started next, built as Android would start it. */
    protected static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = nextScreen(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent).get();
    }

    /** The class name of the Activity the screen started next. */
    protected static String started(Activity from) {
        Intent intent = nextScreen(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the shown view with the text, or its nearest parent that takes taps. */
    protected static void clickText(Activity activity, String text) {
        View hit = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, hit);
        while (!hit.hasOnClickListeners() && hit.getParent() instanceof View) hit = (View) hit.getParent();
        hit.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Runs what the main thread has due, including the next frame's layout. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper for a while, for answers that show nothing until they come. */
    protected static void settleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A condition that may ask the stand-in. */
    protected interface Check {
        boolean holds() throws Exception;
    }

    /** Runs the main looper while the app's requests to the stand-in finish. */
    protected static void waitFor(Check done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.holds()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }
}
