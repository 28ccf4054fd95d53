package com.valvavan.nybtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.msg.MsgActivity;
import com.valvavan.nybtc.activity.aftersale.CheckExpressActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.newchatwindow.ChatActivity;
import stub.server.ChatService;

/** The message screen: notices (HomeRoutes) opened, read and cleared; chat conversations (ChatService over Debian's mosquitto). */
@Config(qualifiers = "w360dp-h1600dp")
public class MessagesTest extends StandInTest {
    /**
     * Shared by every test and by the delaying handler in the chat test, which delegates to it, so
     * conversations kept here carry over between tests of this class.
     */
    private static final ChatService chatService = new ChatService();

    /**
     * Set once in startChat and kept only so stopChat can destroy the child process.
     */
    private static Process broker;

    @BeforeClass
    public static void startChat() throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so the
        // broker can bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Prefers the absolute path and falls back to a PATH lookup when that file is absent.
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        // Broker output, with stderr merged in, goes to target/mosquitto-messages.log, so the
        // target directory must exist under the working directory.
        broker = new ProcessBuilder(mosquitto, "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(new File("target/mosquitto-messages.log")).start();
        // Polls up to 100 times with 50 ms pauses, about 5 seconds in all; if the broker never
        // listens, the loop just ends without failing here.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        // Must be set before the service's agent or the app's SDK connect, which is why it
        // precedes mounting and the settings request below.
        System.setProperty("nybtc.mqtt", "tcp://127.0.0.1:" + port);
        serve("/chat/", chatService);
        // The service is up before anyone signs in (its agent joins the broker on its first request).
        new java.net.URL(System.getProperty("nybtc.server") + "/chat/settings?siteid=" + Lorrolor.SITE_ID + "&templateid=t").openStream().close();
    }

    @AfterClass
    public static void stopChat() {
        // Logs the SDK out while the broker it is connected to is still running.
        Lorrolor.getInstance().logout();
        broker.destroy();
    }

    /** The home tab's message icon opens the message screen; its second tab holds the notices. */
    private static Activity notices(MainActivity main) throws Exception {
        // Waits for the home screen to finish loading before the icon is clicked.
        waitFor(() -> homeFilled(main));
        main.findViewById(R.id.rlMsg).performClick();
        Activity msg = next(main, MsgActivity.class);
        msg.findViewById(R.id.rl_healthcommunity).performClick();
        idle();
        // Waiting for the seeded 端午配送安排 notice means every caller starts from a loaded list, so
        // that notice must exist at the server.
        waitFor(() -> texts(msg).contains("端午配送安排"));
        return msg;
    }

    private static JSONArray noticeList() throws Exception {
        // Reads only the first page, at most 30 notices; a notice past that is invisible to
        // notice() and to the emptiness check.
        return api("message?token=" + LoginHelper.getToken() + "&page=1&pagesize=30").getJSONObject("data").getJSONArray("list");
    }

    private static JSONObject notice(String id) throws Exception {
        JSONArray list = noticeList();
        // Linear scan comparing ids as strings; returns null when the id is absent, so callers
        // that dereference the result throw until it appears.
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
        return null;
    }

    @Test
    public void noticeOpensAsAPageAndDeliveryAsItsTrackAndBothAreReadAtTheServer() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        OldCommunityTest.signedIn(main);
        // The account's username ties the seeded notice to the signed-in user.
        String account = api("get_user_info?token=" + LoginHelper.getToken()).getJSONObject("data").getJSONObject("user").getString("username");
        JsonObject shipped = new JsonObject();
        shipped.addProperty("id", app.nextId("notices", "id"));
        shipped.addProperty("user", account);
        // A type "1" notice with shipping fields is the case the screen must route to parcel
        // tracking rather than a web page, as the asserts below check.
        shipped.addProperty("type", "1");
        shipped.addProperty("title", "您的订单已发货");
        shipped.addProperty("content", "顺丰速运 SF1000000001");
        shipped.addProperty("created_time", "2024-06-02 09:00:00");
        shipped.addProperty("shipping_order_sn", "SF1000000001");
        shipped.addProperty("shipping_name", "顺丰速运");
        shipped.addProperty("shipping_status", "0");
        app.table("notices").add(shipped);
        // Read after the shipped notice is added, so the count includes it; opening both notices
        // must lower it by exactly 2, e.g. 5 becomes 3.
        int unread = api("mine_order_num?token=" + LoginHelper.getToken()).getJSONObject("data").getInt("tz_count");
        Activity msg = notices(main);
        waitFor(() -> texts(msg).contains("您的订单已发货"));

        clickText(msg, "端午配送安排");
        Intent page = nextScreen(msg);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // Notice "2" is the 端午配送安排 one, so the page URL must end with its id.
        assertTrue(page.getStringExtra("url").endsWith("inform?id=2"));
        waitFor(() -> notice("2").getInt("is_read") == 1);

        clickText(msg, "您的订单已发货");
        Intent track = nextScreen(msg);
        assertEquals(CheckExpressActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("SF1000000001", track.getStringExtra("shipID"));
        assertEquals("顺丰速运", track.getStringExtra("company"));
        waitFor(() -> notice(shipped.get("id").getAsString()).getInt("is_read") == 1);
        assertEquals(unread - 2, api("mine_order_num?token=" + LoginHelper.getToken()).getJSONObject("data").getInt("tz_count"));
    }

    @Test
    public void clearingAllEmptiesTheNoticesAtTheServerAndOnScreen() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        OldCommunityTest.signedIn(main);
        Activity msg = notices(main);
        // A tap where a notice shows opens it; once all are cleared, the empty view there takes it.
        int[] at = new int[2];
        // Records where the notice row sits on screen, so the same point can be tapped again once
        // the list is empty.
        shown(msg.getWindow().getDecorView(), "端午配送安排").getLocationInWindow(at);
        // The 5-pixel offset lands inside the text view rather than on its edge.
        tap(msg, at[0] + 5, at[1] + 5);
        assertEquals(BrowserActivity.class.getName(), started(msg));
        // The more icon opens a popup; its tv_line1 item asks for confirmation in a dialog, whose
        // tv_call button confirms the clear.
        msg.findViewById(R.id.iv_more).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_line1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        waitFor(() -> noticeList().length() == 0);
        waitFor(() -> texts(msg).contains(msg.getString(R.string.msg_prompt_empty)));
        tap(msg, at[0] + 5, at[1] + 5);
        // No activity started means the empty view took the tap instead of a leftover row.
        assertNull(started(msg));
    }

    @Test
    public void noticesClearedElsewhereLeaveTheTabWhenItShowsAgain() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        OldCommunityTest.signedIn(main);
        Activity msg = notices(main);
        // Clears at the server directly, bypassing the screen, so only leaving and re-entering the
        // tab below can make it reload.
        api("empty_member_message", "token=" + LoginHelper.getToken());
        msg.findViewById(R.id.rl_interactivetopic).performClick();
        idle();
        msg.findViewById(R.id.rl_healthcommunity).performClick();
        idle();
        waitFor(() -> !texts(msg).contains("端午配送安排"));
        assertTrue(texts(msg).contains(msg.getString(R.string.msg_prompt_empty)));
    }

    private static View shown(View view, String text) {
        // Depth-first search returning the first visible TextView whose text matches exactly, or
        // null if none does.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        // The loop condition also tests instanceof, so a leaf view runs zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = shown(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static void tap(Activity activity, int x, int y) {
        View window = activity.getWindow().getDecorView();
        // A down at time 0 and an up at 50 ms on the same point form a tap; sending both to the
        // decor view lets normal hit testing pick the target.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void chatConversationShowsInPrivateLettersAndOpensTheChat() throws Exception {
        MainActivity main = launch(MainActivity.class, null).get();
        OldCommunityTest.signedIn(main);
        // The goods page's chat button opens ChatActivity carrying the templateId that the rest of
        // the test reuses.
        Activity goods = launch(GoodDetailActivity.class, new Intent().putExtra("good_id", "12").putExtra("store_id", "3")).get();
        goods.findViewById(R.id.ll_chat).performClick();
        Activity chat = next(goods, ChatActivity.class);
        String template = chat.getIntent().getStringExtra("templateId");
        // The conversation's settings, as the window loads them (the service's agent is on the broker then);
        // the visitor's message, as the window sends it (here from the visitor's other device).
        new java.net.URL(System.getProperty("nybtc.server") + "/chat/settings?siteid=" + Lorrolor.SITE_ID + "&templateid=" + template).openStream().close();
        // A separate client with a unique id and in-memory persistence plays the visitor's other
        // device.
        MqttClient device = new MqttClient(System.getProperty("nybtc.mqtt"), "device-" + System.nanoTime(), new MemoryPersistence());
        device.connect();
        // Built by hand, so the template value must not contain quotes or backslashes.
        String content = "{\"templateid\":\"" + template + "\",\"msgtype\":\"text\",\"text\":\"大米几天到\",\"username\":\"\"}";
        // The topic joins the site id, the visitor's ntid from the SDK and the app key, so the
        // service files the message under this visitor's conversation.
        device.publish("s/im/" + Lorrolor.SITE_ID + "/message/" + SDKCoreManager.getInstance().getNtid() + "/" + SDKCoreManager.APPKEY,
                new MqttMessage(NetWorkMessageProbuf.NetworkMessage.newBuilder().setType(5).setMessageid("m" + System.nanoTime())
                        .setContent(content).build().toByteArray()));
        device.disconnect();
        // The service answers and keeps the conversation in the visitor's list.
        String list = System.getProperty("nybtc.server") + "/chat/conversations?siteid=" + Lorrolor.SITE_ID + "&userid=" + SDKCoreManager.getInstance().getNtid();
        // Polls the conversation list until the reply text appears, decoding as UTF-8 since the
        // body holds Chinese text.
        waitFor(() -> new String(new java.net.URL(list).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("您好，已收到：大米几天到"));

        waitFor(() -> homeFilled(main));
        main.findViewById(R.id.rlMsg).performClick();
        Activity msg = next(main, MsgActivity.class);
        waitFor(() -> texts(msg).contains("您好，已收到：大米几天到"));
        assertTrue(texts(msg).contains("小农客服"));
        clickText(msg, "您好，已收到：大米几天到");
        Intent again = nextScreen(msg);
        assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
        // Reopening from the list must reach the same template the chat was first opened with.
        assertEquals(chat.getIntent().getStringExtra("templateId"), again.getStringExtra("templateId"));

        // Another user, with the chat set up by now, has no conversations yet.
        OldCommunityTest.signedIn(main);
        main.findViewById(R.id.rlMsg).performClick();
        Activity none = next(main, MsgActivity.class);
        waitFor(() -> texts(none).contains(none.getString(R.string.msg_prompt_empty)));

        // Leaving the screen before the conversations arrive.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
        // Each conversations request blocks until the latch opens, then is answered by chatService
        // and counted; an interrupt is rethrown as IOException, the checked exception the handler
        // may throw.
        serve("/chat/conversations", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            chatService.handle(exchange);
            answered.incrementAndGet();
        });
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records exceptions from any thread instead of letting them end it; the previous handler
        // is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            org.robolectric.android.controller.ActivityController<MsgActivity> left = launch(MsgActivity.class, null);
            // The screen is destroyed while its conversations request is still held open.
            left.pause().stop().destroy();
            // Releases the reply only after destroy, so the response handling meets a dead
            // activity.
            held.countDown();
            waitFor(() -> answered.get() > 0);
            // Gives callbacks time to run after the answer is counted, before crashes are checked.
            settleFor(500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Opens the latch even if the try failed early, so the held request is released;
            // counting down an already open latch does nothing.
            held.countDown();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
