/*
 * Calls the app's HttpActionImpl and its Retrofit service against a local HttpServer that answers
 * each path with a canned body and logs every request, then checks which listener callback or
 * response each envelope leads to. A test puts the body for a path into replies and makes the
 * call. It then uses waitFor to run the main looper until a callback has set Listener.result or
 * the observer holds a value, and matches the request log by index. The request log is emptied
 * before each test, but replies is never cleared, so a body set by one test stays for later tests
 * unless it is overwritten.
 */
package com.valvavan.nybtc.myhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.myinterfaces.ResponseFileListener;
import com.valvavan.nybtc.myinterfaces.ResponseLoginListener;
import com.valvavan.nybtc.myinterfaces.ResponseProgressListener;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.bean.response.BaseResponse;
import com.valvavan.nybtc.newpage.util.RetrofitUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests built by the app's two network paths reach a local server at the configured address
 * (nybtc.server), and the envelope {code, msg, data} is read: 0 success, 4003 sign-in again,
 * anything else a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerEnvelopeTest {

    private static HttpServer server;
    /** path -> reply body */
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    /** "METHOD path?query body" of each request */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs only when no address is configured: port 0 yields a free loopback port, which
        // is released when the socket closes so the server can bind it.
        if (System.getProperty("nybtc.server") == null) {
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                System.setProperty("nybtc.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
        // The server binds to the port of URLAPI.HOST, and one context on / takes every path, so
        // both of the app's network paths hit this handler.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(URLAPI.HOST).getPort()), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads the whole body; read returns -1 at the end, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            // Each request is logged as method, URI with query, a space and the body, so a GET
            // line ends in a trailing space, as the expected lines show.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            // The lookup uses the path only, without the query; a path with no body set gets
            // {"code":0}.
            String reply = replies.getOrDefault(exchange.getRequestURI().getPath(), "{\"code\":0}");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // Every reply has status 200, so only the envelope's code tells success from failure.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void signIn() {
        // Cleared so that index 0 is this test's first request.
        requests.clear();
        LoginHelper.setToken("tok1");
    }

    @Test
    public void httpActionReadsTheEnvelope() {
        Listener listener = new Listener();
        // Code 0 reaches onSuccess with the raw body unchanged.
        replies.put("/api/cart_add_goods", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"num\":2}}");
        HttpActionImpl.getInstance().post_ActionLogin(MyApplication.getInstance(), URLAPI.cart_add_goods,
                MyApplication.getInstance().getPostParms(), false, listener);
        waitFor(() -> listener.result != null);
        assertEquals("success:{\"code\":0,\"msg\":\"ok\",\"data\":{\"num\":2}}", listener.result);
        // With token tok1 set, getPostParms yields the form body token=tok1.
        assertEquals("POST /api/cart_add_goods token=tok1", requests.get(0));

        listener.result = null;
        // A code other than 0 and 4003 reaches onFailure with the envelope's msg.
        replies.put("/api/index_cart_num", "{\"code\":1,\"msg\":\"库存不足\"}");
        HttpActionImpl.getInstance().get_ActionLogin(MyApplication.getInstance(), URLAPI.index_cart_num + "?token=" + LoginHelper.getToken(), false, listener);
        waitFor(() -> listener.result != null);
        assertEquals("failure:库存不足", listener.result);
        assertEquals("GET /api/index_cart_num?token=tok1 ", requests.get(1));

        listener.result = null;
        // Code 4003 reaches onLogin with the msg and clears the stored token to an empty string.
        replies.put("/api/get_user_info", "{\"code\":4003,\"msg\":\"token expired\"}");
        HttpActionImpl.getInstance().get_ActionLogin(MyApplication.getInstance(), URLAPI.get_user_info + "tok1", false, listener);
        waitFor(() -> listener.result != null);
        assertEquals("login:token expired", listener.result);
        assertEquals("", LoginHelper.getToken());

        // A body that is no envelope (a gateway's error page) ends in the failure callback.
        listener.result = null;
        // The same path as the first call, now answered with a body that is not JSON.
        replies.put("/api/cart_add_goods", "<html>502 Bad Gateway</html>");
        HttpActionImpl.getInstance().post_ActionLogin(MyApplication.getInstance(), URLAPI.cart_add_goods,
                MyApplication.getInstance().getPostParms(), false, listener);
        waitFor(() -> listener.result != null);
        assertEquals("failure:网络异常，请稍后再试", listener.result);
    }

    @Test
    public void retrofitServiceReadsTheEnvelopeAndExpiredTokenOpensSignIn() {
        replies.put("/api/v2/getUserInfo", "{\"code\":0,\"data\":{\"nickname\":\"阿花\",\"fans_num\":3}}");
        // blockingFirst waits on the calling thread for the response, so no looper run is needed.
        BaseResponse<User> ok = RetrofitUtil.getService().getUserInfo(LoginHelper.getToken(), 7, null).blockingFirst();
        assertEquals(0, ok.getCode());
        assertEquals("阿花", ok.getData().getNickname());
        // The null third argument adds no query parameter.
        assertEquals("GET /api/v2/getUserInfo?token=tok1&userId=7 ", requests.get(0));

        // A screen is open; the request's context is the application, as MyCollectionPresenter's is.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The check below looks for the sign-in intent on this registered screen.
        MyApplication.getInstance().addActivity(screen);
        replies.put("/api/v2/unfollowUser", "{\"code\":4003,\"msg\":\"token expired\"}");
        // checkToken is applied after subscribeOn, so the request runs on the io scheduler and the
        // TestObserver records what passes through.
        TestObserver<BaseResponse<Object>> expired = RetrofitUtil.getService().unfollowUser(LoginHelper.getToken(), "12")
                .subscribeOn(Schedulers.io())
                .compose(F.checkToken(MyApplication.getInstance()))
                .test();
        waitFor(() -> expired.valueCount() == 1);
        // The 4003 response still arrives as a value, not as an error, while sign-in is opened
        // beside it.
        assertEquals(4003, expired.values().get(0).getCode());
        assertEquals("POST /api/v2/unfollowUser token=tok1&attentId=12", requests.get(1));
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals("com.valtedor.user.ui.QuickLoginActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void fileUploadAndDownloadEndInTheirCallbacks() throws Exception {
        // An empty temp file is enough to build the multipart request.
        File photo = File.createTempFile("photo", ".jpg");
        Listener upload = new Listener();
        replies.put("/api/upload_photos", "{\"code\":0,\"msg\":\"ok\"}");
        HttpActionImpl.getInstance().multiFileUpload(MyApplication.getInstance(), URLAPI.URL + "upload_photos",
                MyApplication.getInstance().getPostParms(), "photos", Collections.singletonList(photo), upload);
        waitFor(() -> upload.result != null);
        assertEquals("success:{\"code\":0,\"msg\":\"ok\"}", upload.result);

        // Nothing listens on the port, so the download fails.
        int closed;
        // Binding port 0 and closing the socket leaves a port with no listener, so the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        Listener download = new Listener();
        HttpActionImpl.getInstance().downloadFile(MyApplication.getInstance(), "http://127.0.0.1:" + closed + "/app.apk", false,
                photo.getParent(), "app.apk", download);
        waitFor(() -> download.result != null);
        // The result doubles as the assertion message, so a wrong callback shows its text.
        assertTrue(download.result, download.result.startsWith("failure:"));
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds by failing with "timed out"; between checks it runs the main
        // looper and sleeps 10 ms.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * One recorder for all three listener types: each callback overwrites result with a prefix
     * naming the callback, and tests reset it to null before each call.
     */
    private static class Listener implements ResponseLoginListener, ResponseProgressListener, ResponseFileListener {
        /**
         * Declared volatile so the waiting loop sees a write made on any thread.
         */
        volatile String result;

        @Override
        public void onSuccess(File file) {
            // A successful download records the file.
            this.result = "success:" + file;
        }

        /**
         * Progress is ignored; only the final callback counts.
         */
        @Override
        public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        }

        @Override
        public void onSuccess(String result) {
            this.result = "success:" + result;
        }

        @Override
        public void onLogin(String msg) {
            this.result = "login:" + msg;
        }

        @Override
        public void onFailure(String msg) {
            this.result = "failure:" + msg;
        }
    }
}
