/*
 * Drives the chat SDK end to end under Robolectric. The class starts a mosquitto broker on a free
 * port and a StubServer, then publishes both addresses through the nybtc.mqtt and nybtc.server
 * system properties. Each test initialises the SDK and opens chat windows through startChat or the
 * goods detail screen. Tests poll shared SDK state, the conversation manager's lists and the
 * stub's recorded requests through waitFor, which also runs the main looper so posted UI work
 * happens. Tests that change the broker address or the server restore the property and log out in
 * finally blocks, because later tests read the same properties and singletons.
 */
package cn.lorrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolor.xnchatui.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.evaluation.EvaluationActivity;
import cn.lorrolor.leavemsg.LeaveMsgActivity;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.manager.bean.ChatParamsBody;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.utils.entity.LorrolorChatListBean;
import cn.lorrolor.utils.entity.NMsg;
import stub.server.ChatService;
import stub.server.StubServer;

/** The chat's jobs through the SDK's own classes, with Debian's mosquitto and the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The mosquitto process, kept so stopServices can destroy it after the last test.
     */
    private static Process broker;
    /**
     * One test replaces this server, so stopServices always stops whichever instance is current.
     */
    private static StubServer server;
    /**
     * The class broker URL that every test restores to nybtc.mqtt after changing it.
     */
    private static String mqtt;

    @BeforeClass
    public static void startServices() throws Exception {
        int port;
        // Binding port 0 and then closing the socket yields a free port number for the broker to
        // use.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The packaged path is used when it exists; otherwise mosquitto is looked up on the PATH.
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        // Broker output goes to target/mosquitto.log, so a failed start can be read there.
        broker = new ProcessBuilder(mosquitto, "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/mosquitto.log")).start();
        // Tries a TCP connect up to 100 times, 50 ms apart, which is about 5 seconds. The loop
        // ends silently if the broker never answers, and the tests then fail when they wait for a
        // connection.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        mqtt = "tcp://127.0.0.1:" + port;
        // Tests later change this property to steer where the next connection goes; the offline
        // test points it at a dead port.
        System.setProperty("nybtc.mqtt", mqtt);
        // The host is read once per run, so a server started by an earlier class keeps its port.
        String host = System.getProperty("nybtc.server");
        // With no earlier value the port is 0, so the stub picks a free one, and the property is
        // rewritten with the port it actually got.
        server = new StubServer(host == null ? 0 : java.net.URI.create(host).getPort()).start();
        System.setProperty("nybtc.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServices() {
        server.stop();
        broker.destroy();
    }

    @Before
    public void setUp() {
        // Runs before every test, so a chat can be opened even when an earlier test ended with
        // logout.
        Lorrolor.getInstance().initSDK(RuntimeEnvironment.getApplication(), Lorrolor.SITE_ID);
    }

    /**
     * Polls the condition up to 500 times, idling the main looper and sleeping 20 ms each round
     * (about 10 seconds), so work posted to the main thread from other threads gets run. After the
     * loop it idles one more simulated second so delayed posts fire, then asserts, so a condition
     * that never held fails the test here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(condition.getAsBoolean());
    }

    /** startChat from a screen opens the chat window on the template. */
    private static ActivityController<ChatActivity> openChat(String templateId) {
        // A bare Activity hosts the startChat call, so the started intent can be read from its
        // shadow instead of anything being launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatParamsBody body = new ChatParamsBody();
        body.templateId = templateId;
        Lorrolor.getInstance().startChat(host, body);
        // startChat must have started ChatActivity with the template id as the templateId extra;
        // that intent then builds and sets up the real window.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(templateId, started.getStringExtra("templateId"));
        return Robolectric.buildActivity(ChatActivity.class, started).setup();
    }

    /**
     * Collects the text under the given view id from each row that is currently laid out in the
     * chat list. Rows without that view, or where it is not visible, are skipped. In these tests
     * sdk_tv_chatcontent holds sent text and tv_chatcontent holds replies, which is how the two
     * calls separate the sides.
     */
    private static List<String> rowTexts(Activity chat, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = chat.findViewById(R.id.xn_chat_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && tv.getVisibility() == View.VISIBLE) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void chatFromGoodsDetailSendsTheTypedMessageOverMqttAndShowsItInTheListAndTheConversationList() throws Exception {
        // Opens the goods detail screen for good 12 of store 3. Clicking its chat entry must start
        // ChatActivity, which is then built from that intent.
        Activity detail = Robolectric.buildActivity(com.valvavan.nybtc.activity.good.GoodDetailActivity.class,
                new Intent().putExtra("good_id", "12").putExtra("store_id", "3")).setup().get();
        detail.findViewById(com.valvavan.nybtc.R.id.ll_chat).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        // Typing and sending start only once the SDK reports an MQTT connection.
        waitFor(() -> SDKCoreManager.getInstance().isConnected());
        EditText input = chat.findViewById(R.id.xn_chat_input);
        input.setText("hello");
        chat.findViewById(R.id.xn_chat_send).performClick();
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        // Exactly two messages are expected, the sent text and the stub's reply. Index 0 must be
        // the sent text, of type RIGHT_TEXT with sendStatus 1, and the reply shows the stub's
        // fixed prefix followed by hello.
        waitFor(() -> conv.msgList.size() == 2 && conv.msgList.get(0).sendStatus == 1);
        assertEquals(NMsg.RIGHT_TEXT, conv.msgList.get(0).msgType);
        assertEquals(List.of("hello"), rowTexts(chat, R.id.sdk_tv_chatcontent));
        assertEquals(List.of("您好，已收到：hello"), rowTexts(chat, R.id.tv_chatcontent));

        // getConversationList answers through a callback, so a latch of 1 with a 10 second wait
        // holds the test until the callback runs.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<LorrolorChatListBean>> got = new AtomicReference<>();
        Lorrolor.getInstance().getConversationList(list -> {
            got.set(list);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The first conversation entry must carry the reply as its last content and an unread
        // count of "0", held as text.
        assertEquals("co_1000_9999", got.get().get(0).targetId);
        assertEquals("您好，已收到：hello", got.get().get(0).lastMsgContent);
        assertEquals("0", got.get().get(0).unReadMsgCount);
    }

    @Test
    public void visitorSignedInRightAfterTheStartIsAnsweredInAChatOpenedLater() throws Exception {
        // A fresh start: a new server, the broker named anew so that the visitor's connection is a new one.
        Lorrolor.getInstance().logout();
        System.setProperty("nybtc.mqtt", mqtt.replace("127.0.0.1", "localhost"));
        // The new StubServer reuses the old port, so nybtc.server stays valid without being
        // rewritten.
        int port = server.port();
        server.stop();
        server = new StubServer(port).start();
        try {
            // as the main screen logs the visitor in when the user signs in
            com.valvavan.nybtc.util.XiaoNengAPIUtils.login("u_start", "新用户");
            // login has to bring up the connection before any chat window exists; the chat opened
            // later must then get its reply over it.
            waitFor(() -> SDKCoreManager.getInstance().isConnected());
            Activity chat = openChat("co_1000_7").get();
            ((EditText) chat.findViewById(R.id.xn_chat_input)).setText("在吗");
            chat.findViewById(R.id.xn_chat_send).performClick();
            // The reply is matched by content in the reply rows, not by position, so other rows in
            // the list don't matter.
            waitFor(() -> rowTexts(chat, R.id.tv_chatcontent).contains("您好，已收到：在吗"));
        } finally {
            // Restoring the class broker URL and logging out keep later tests off the localhost
            // address.
            System.setProperty("nybtc.mqtt", mqtt);
            Lorrolor.getInstance().logout();
        }
    }

    @Test
    public void messageArrivingWhileTheWindowIsAwayCountsAsUnreadUntilOpened() throws Exception {
        ActivityController<ChatActivity> chat = openChat("co_1000_2");
        waitFor(() -> SDKCoreManager.getInstance().isConnected());
        // The window is paused before the message arrives, which is the case in which the message
        // must count as unread.
        chat.pause();
        // A separate MQTT client with id desk plays the service side and publishes straight to the
        // visitor's message topic, which is built from the site id, the SDK's ntid and APPKEY.
        MqttClient desk = new MqttClient(mqtt, "desk", new MemoryPersistence());
        desk.connect();
        String content = "{\"templateid\":\"co_1000_2\",\"msgtype\":\"text\",\"text\":\"有新消息\",\"username\":\"小农客服\"}";
        // The payload is a protobuf NetworkMessage with type 5, message id m1, and the JSON text
        // above as its content.
        desk.publish("c/im/" + Lorrolor.SITE_ID + "/message/" + SDKCoreManager.getInstance().getNtid() + "/" + SDKCoreManager.APPKEY,
                new MqttMessage(NetWorkMessageProbuf.NetworkMessage.newBuilder().setType(5).setMessageid("m1")
                        .setContent(content).build().toByteArray()));
        desk.disconnect();
        // Exactly one unread message is expected; a second delivery of the same message would make
        // the wait fail.
        waitFor(() -> Lorrolor.getInstance().getUnreadMsgCount() == 1);
        chat.resume();
        // Resuming the window must bring the count to 0 at once, with no wait.
        assertEquals(0, Lorrolor.getInstance().getUnreadMsgCount());
    }

    @Test
    public void withoutTheServiceTheOfflineNoticeOpensLeaveMessageWhichSubmits() throws Exception {
        Lorrolor.getInstance().logout();
        // A port taken from a socket that was closed has no broker behind it, so the chat cannot
        // connect and falls back to its offline notice.
        int dead;
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        System.setProperty("nybtc.mqtt", "tcp://127.0.0.1:" + dead);
        try {
            Activity chat = openChat("co_1000_3").get();
            NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
            // Waits until the leave-message settings have loaded and the list has a message; the
            // first message must be the notice with id offline.
            waitFor(() -> conv.leaveMsgSettingList != null && !conv.msgList.isEmpty());
            assertEquals("offline", conv.msgList.get(0).msgID);
            RecyclerView list = chat.findViewById(R.id.xn_chat_list);
            TextView notice = list.getChildAt(0).findViewById(R.id.tv_systemmsg);
            // The notice text is read as a Spanned, and its first ClickableSpan is clicked
            // directly, which must start LeaveMsgActivity.
            ClickableSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class);
            links[0].onClick(notice);
            Intent started = shadowOf(chat).getNextStartedActivity();
            assertEquals(LeaveMsgActivity.class.getName(), started.getComponent().getClassName());

            Activity leave = Robolectric.buildActivity(LeaveMsgActivity.class, started).setup().get();
            ((EditText) leave.findViewById(R.id.et_leavemsg1)).setText("张三");
            ((EditText) leave.findViewById(R.id.et_leavemsg2)).setText("13800000000");
            ((EditText) leave.findViewById(R.id.et_leavemsg4)).setText("请联系我");
            // Fields 1, 2 and 4 carry guest name, phone and content, as the assertion below shows.
            // Submitting them makes the stub record the raw request body in LEAVE_MESSAGES.
            leave.findViewById(R.id.tv_submit).performClick();
            waitFor(() -> !ChatService.LEAVE_MESSAGES.isEmpty());
            String sent = ChatService.LEAVE_MESSAGES.get(0);
            // The JSON is checked by substring, so key order and any extra fields don't matter,
            // and the body is printed if the check fails.
            assertTrue(sent, sent.contains("\"content\":\"请联系我\"") && sent.contains("\"guestname\":\"张三\"")
                    && sent.contains("\"phone\":\"13800000000\""));
        } finally {
            System.setProperty("nybtc.mqtt", mqtt);
            Lorrolor.getInstance().logout();
        }
    }

    @Test
    public void evaluationFromTheChatWindowReachesTheServiceWhichThanks() throws Exception {
        Activity chat = openChat("co_1000_4").get();
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        // The evaluate button is clicked only after both the connection and evaluateInfos are in
        // place.
        waitFor(() -> SDKCoreManager.getInstance().isConnected() && conv.evaluateInfos != null);
        chat.findViewById(R.id.xn_chat_evaluate).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), started.getComponent().getClassName());

        Activity evaluation = Robolectric.buildActivity(EvaluationActivity.class, started).setup().get();
        evaluation.findViewById(R.id.iv_pj_four).performClick();
        ((EditText) evaluation.findViewById(R.id.et_support)).setText("很好");
        evaluation.findViewById(R.id.tv_valuation_submit).performClick();
        waitFor(() -> !ChatService.EVALUATIONS.isEmpty() && !conv.msgList.isEmpty());
        String sent = ChatService.EVALUATIONS.get(0);
        // Choosing iv_pj_four must send an entry whose content is the stub's label for that choice
        // with the typed text as its result, alongside the entry for the question about whether
        // the issue was solved.
        assertTrue(sent, sent.contains("\"content\":\"满意\"") && sent.contains("\"result\":\"很好\"")
                && sent.contains("\"content\":\"问题是否解决\""));
        // After submit, the service's thanks arrives as a system message with id evaluate at index
        // 0 and is the only visible system row.
        assertEquals("evaluate", conv.msgList.get(0).msgID);
        assertEquals(List.of("感谢您的评价"), rowTexts(chat, R.id.tv_systemmsg));
    }

    @Test
    public void menuAnswerIsAHypermediaPageFetchedFromTheService() throws Exception {
        Activity chat = openChat("co_1000_5").get();
        waitFor(() -> SDKCoreManager.getInstance().isConnected());
        ((EditText) chat.findViewById(R.id.xn_chat_input)).setText("菜单");
        chat.findViewById(R.id.xn_chat_send).performClick();
        NConversationManager conv = SDKCoreManager.getInstance().getConversationManager();
        // Two messages are expected, the sent keyword and the answer. The answer must be a HYPER
        // message whose URL points at the stub's magicbox page with the site id and whose fetched
        // HTML contains the menu entry.
        waitFor(() -> conv.msgList.size() == 2);
        NMsg menu = conv.msgList.get(1);
        assertEquals(NMsg.HYPER, menu.msgType);
        assertTrue(menu.hyperurl, menu.hyperurl.startsWith(System.getProperty("nybtc.server") + "/chat/magicbox/index?")
                && menu.hyperurl.contains("xn_siteid=" + Lorrolor.SITE_ID));
        assertTrue(menu.hyperhtml, menu.hyperhtml.contains("查询订单"));
        RecyclerView list = chat.findViewById(R.id.xn_chat_list);
        // The answer row's ll_left_webview container must hold exactly one child, the view that
        // shows the page.
        ViewGroup page = list.getChildAt(1).findViewById(R.id.ll_left_webview);
        assertEquals(1, page.getChildCount());
    }

    @Test
    public void helperWindowSendsTheQuestionAndShowsTheAnswer() throws Exception {
        Activity chat = openChat("co_1000_6").get();
        waitFor(() -> SDKCoreManager.getInstance().isConnected());
        // The helper button starts RobotChatActivity, which is built from the started intent.
        chat.findViewById(R.id.xn_chat_helper).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        Activity helper = Robolectric.buildActivity(cn.lorrolor.robotwindow.RobotChatActivity.class, started).setup().get();
        ((EditText) helper.findViewById(R.id.et_input_content)).setText("几点发货");
        helper.findViewById(R.id.btn_send).performClick();
        TextView answer = helper.findViewById(R.id.tv_content);
        waitFor(() -> answer.getText().toString().equals("您好，已收到：几点发货"));
        // The loading view must be gone once the answer text has arrived.
        assertEquals(View.GONE, helper.findViewById(R.id.cl_heper_loading).getVisibility());

        // A long question shows cut to 12 units (a Latin letter is half of one), and editing
        // nothing resends it whole.
        String question = "please tell me when my order of apples ships";
        ((EditText) helper.findViewById(R.id.et_input_content)).setText(question);
        helper.findViewById(R.id.btn_send).performClick();
        waitFor(() -> answer.getText().toString().equals("您好，已收到：" + question));
        // The shown text keeps the first 25 characters and adds three dots, while the answer above
        // shows that the full question was sent.
        assertEquals("please tell me when my or...", ((TextView) helper.findViewById(R.id.et_robot_text)).getText().toString());
        // The answer is cleared first, so the wait after the resend can only pass on a new answer,
        // not the earlier one.
        answer.setText("");
        helper.findViewById(R.id.btn_edit_enable).performClick();
        helper.findViewById(R.id.btn_edit_done).performClick();
        waitFor(() -> answer.getText().toString().equals("您好，已收到：" + question));

        // A voice question that was not understood, its panel closed and voice tapped again:
        // the panel listens again. Then close, tapped twice before the screen is gone.
        android.content.pm.ResolveInfo recognizer = new android.content.pm.ResolveInfo();
        recognizer.serviceInfo = new android.content.pm.ServiceInfo();
        recognizer.serviceInfo.packageName = "speech";
        recognizer.serviceInfo.name = "speech.Recognizer";
        // Registering a resolve entry for the recognition service interface makes the package
        // manager report a recognizer, so the voice button can create one.
        shadowOf(helper.getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recognizer);
        helper.findViewById(R.id.btn_voice).performClick();
        // ERROR_NO_MATCH is delivered to the recognizer the voice button created, and the wave
        // view must then turn INVISIBLE.
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(android.speech.SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(View.INVISIBLE, helper.findViewById(R.id.voice_wave).getVisibility());
        helper.findViewById(R.id.btn_close_view_recognition).performClick();
        helper.findViewById(R.id.btn_voice).performClick();
        // After the panel is closed, tapping voice again must show the wave and the done label
        // again.
        assertEquals(View.VISIBLE, helper.findViewById(R.id.voice_wave).getVisibility());
        assertEquals(View.VISIBLE, helper.findViewById(R.id.tv_recognize_done).getVisibility());
        helper.findViewById(R.id.btn_close_view).performClick();
        // A second click on close, made while the activity is already finishing, must not throw.
        helper.findViewById(R.id.btn_close_view).performClick();
        assertTrue(helper.isFinishing());
    }
}
