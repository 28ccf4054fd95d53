// Stands in for the chat SDK's core cn.lorrolor.manager.SDKCoreManager: the visitor, the long
// connection to the chat service (the first commit's IMMqttConnection over MQTT), the conversations
// with their settings and messages, and the unread counts (kept with NSPHelper).
//
// A chat message travels as a NetworkMessage whose content is a JSON object: "templateid" (the
// conversation), "msgtype" (text, image, video, system, hyper, goods; from the visitor also
// evaluation and exitqueue), "text", "username", and per type "url", "thumburl", "duration",
// "systemid", "hyper", "goods", "items".
package cn.lorrolor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrolor.nttools.NSPHelper;
import com.lorrolor.xnchatui.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.msgutil.MsgUtils;
import cn.lorrolor.http.NHttpUitls;
import cn.lorrolor.http.NtThreadPools;
import cn.lorrolor.hypermedia.parser.HyperMsgManager;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;
import cn.lorrolor.network.connect.mqtt.IMLongConnectionListener;
import cn.lorrolor.network.connect.mqtt.IMMqttConnection;
import cn.lorrolor.network.imAPI.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.network.utils.NConnectionCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.servercenter.NServersManager;
import cn.lorrolor.settings.NEvaluationConfig;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.entity.LorrolorChatListBean;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.entity.ObMsgBean;

public class SDKCoreManager implements IMLongConnectionListener, NConnectionCallback {
    /** This client's key in the service's topics. */
    public static final String APPKEY = "nybtc_android";
    private static final long HEARTBEAT_MS = 30 * 1000;
    private static final SDKCoreManager INSTANCE = new SDKCoreManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, NConversationManager> conversations = new ConcurrentHashMap<>();
    /** Messages waiting for the broker's acknowledgement, and their content for a resend. */
    private final Map<String, NMsg> sending = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> bodies = new ConcurrentHashMap<>();
    private Context context;
    private String siteid;
    private String userId;
    private String userName;
    private IMMqttConnection connection;
    private volatile boolean connected;
    private LorrolorCoreCallback loginCallback;
    private NConversationManager current;
    private String visibleTemplateId;
    private NSPHelper unreadStore;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (connected && connection != null) {
                connection.sendKalive();
                main.postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    public static SDKCoreManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String siteid) {
        this.context = context.getApplicationContext();
        this.siteid = siteid;
        GlobalUtilFactory.init(this.context, siteid);
        XNThemeManager.init(this.context);
        unreadStore = new NSPHelper("xn_unread", this.context);
    }

    public boolean isInit() {
        return context != null;
    }

    // ---- the visitor ----

    public void login(String userId, String userName, LorrolorCoreCallback callback) {
        disconnect();
        this.userId = userId;
        this.userName = userName;
        this.loginCallback = callback;
        connect();
    }

    public void logout() {
        disconnect();
        userId = null;
        userName = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The visitor's id with the service: the user id, or a guest id for this device. */
    public String getNtid() {
        return userId != null ? userId : "guest" + GlobalUtilFactory.getGlobalUtil().getMachineId();
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- the long connection ----

    private synchronized void connect() {
        if (connection != null) {
            return;
        }
        String ntid = getNtid();
        String broker = (String) NServersManager.getInstance().getServer("IM").get("mqttServer");
        NIMClientConfig config = new NIMClientConfig(broker, "xn_" + ntid, siteid, ntid, null);
        connection = new IMMqttConnection(config, APPKEY, this);
        connection.longHandshakeConnection(this);
    }

    private synchronized void disconnect() {
        main.removeCallbacks(heartbeat);
        if (connection != null) {
            connection.initiativeDisconnect();
            connection = null;
        }
        connected = false;
    }

    @Override
    public void onSuccessed(JSONObject result) {
        NLogger.t("IMCC").i("handshake done: %s", result.toString());
        connected = true;
        main.removeCallbacks(heartbeat);
        main.postDelayed(heartbeat, HEARTBEAT_MS);
        final LorrolorCoreCallback callback = loginCallback;
        loginCallback = null;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.successed();
                }
            });
        }
    }

    /** No service: the open conversation offers to leave a message instead. */
    @Override
    public void onFailed() {
        connected = false;
        final LorrolorCoreCallback callback = loginCallback;
        loginCallback = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.failed(1);
                }
                NConversationManager conv = current;
                if (conv != null && (conv.msgList.isEmpty() || !"offline".equals(conv.msgList.get(conv.msgList.size() - 1).msgID))) {
                    NMsg notice = new NMsg();
                    notice.msgType = NMsg.SYSTEM;
                    notice.msgID = "offline";
                    notice.templateId = conv.templateId;
                    notice.msgTime = System.currentTimeMillis();
                    notice.msgContent = context.getString(R.string.xn_chat_offline) + context.getString(R.string.xn_leave_message);
                    addMessage(notice, false);
                }
            }
        });
    }

    @Override
    public NetWorkMessageProbuf.NetworkMessage createMessage4Send(NIMMessage message) {
        String content = message.getContent();
        if (message.getType() == 0) {
            try {
                content = new JSONObject().put("ntid", getNtid()).put("username", userName == null ? "" : userName).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return NetWorkMessageProbuf.NetworkMessage.newBuilder()
                .setType(message.getType())
                .setMessageid(message.getMessageid() == null ? "" : message.getMessageid())
                .setContent(content == null ? "" : content)
                .setTime(System.currentTimeMillis())
                .build();
    }

    @Override
    public NIMMessage createMessage4Receive(NetWorkMessageProbuf.NetworkMessage message) {
        NIMMessage nim = new NIMMessage();
        nim.setType(message.getType());
        nim.setMessageid(message.getMessageid());
        nim.setContent(message.getContent());
        nim.setTime(message.getTime());
        return nim;
    }

    @Override
    public void receiveMessage(NIMMessage message) {
        try {
            JSONObject body = new JSONObject(message.getContent());
            final NMsg msg = new NMsg();
            msg.msgID = TextUtils.isEmpty(message.getMessageid()) ? MsgUtils.getMsgId() : message.getMessageid();
            msg.msgTime = message.getTime() > 0 ? message.getTime() : System.currentTimeMillis();
            msg.templateId = body.optString("templateid");
            msg.userName = body.optString("username");
            msg.msgContent = body.optString("text");
            msg.isNewMsg = true;
            switch (body.optString("msgtype")) {
                case "system":
                    msg.msgType = NMsg.SYSTEM;
                    msg.msgID = body.optString("systemid");
                    break;
                case "image":
                    msg.msgType = NMsg.LEFT_IMAGE;
                    msg.sourceUrl = body.optString("url");
                    break;
                case "video":
                    msg.msgType = NMsg.LEFT_VIDEO;
                    msg.sourceUrl = body.optString("url");
                    msg.thumbUrl = body.optString("thumburl");
                    break;
                case "goods":
                    msg.msgType = NMsg.GOODS;
                    msg.msgID = "goodsinfo";
                    msg.msgContent = String.valueOf(body.optJSONObject("goods"));
                    break;
                case "hyper":
                    msg.msgType = NMsg.HYPER;
                    JSONObject info = new HyperMsgManager().parserHyperMsg(body.optJSONObject("hyper"));
                    if (info == null) {
                        return;
                    }
                    msg.hyperhtml = info.optString("hyperhtml");
                    msg.hyperurl = info.optString("hyperurl");
                    msg.position = info.optInt("position");
                    break;
                default:
                    msg.msgType = NMsg.LEFT_TEXT;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    addMessage(msg, true);
                }
            });
        } catch (JSONException e) {
            NLogger.t("IMCC").e("bad message: %s", message.getContent());
        }
    }

    @Override
    public void onLongConnectionSendMsgSuccessed(NIMMessage message) {
        bodies.remove(message.getMessageid());
        setSendStatus(sending.remove(message.getMessageid()), 1);
    }

    @Override
    public void onLongConnectionSendMsgFailed(NIMMessage message) {
        setSendStatus(sending.remove(message.getMessageid()), 2);
    }

    @Override
    public void onClientOffline() {
        disconnect();
    }

    @Override
    public void onUpdataMqttStatus(int state) {
        if (state == 2) {
            connected = false;
        }
    }

    // ---- conversations and messages ----

    /** Opens (or returns to) the conversation with a template and loads its settings. */
    public NConversationManager openConversation(final String templateId) {
        final NConversationManager conv = conversation(templateId);
        current = conv;
        GlobalUtilFactory.getGlobalUtil().templateId = templateId;
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                loadSettings(conv);
            }
        });
        connect();
        return conv;
    }

    private void loadSettings(NConversationManager conv) {
        String json = (String) NHttpUitls.getInstance().doGet(chatServer() + "/settings?siteid=" + encode(siteid)
                + "&templateid=" + encode(conv.templateId)).get("10");
        if (json == null) {
            return;
        }
        NConversationManager s = new Gson().fromJson(json, NConversationManager.class);
        conv.templateName = s.templateName;
        conv.sellerId = s.sellerId;
        conv.waiterId = s.waiterId;
        conv.waiterName = s.waiterName;
        conv.isAvailableLeavemsg = s.isAvailableLeavemsg;
        conv.leaveMsgSettingList = s.leaveMsgSettingList;
        conv.isNotice = s.isNotice;
        conv.noticeContent = s.noticeContent;
        conv.evaluateInfos = s.evaluateInfos;
        NEvaluationConfig.titleContent = s.evaluationTitles;
        NEvaluationConfig.evaluationButton = s.evaluationButton;
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1001, conv.templateId);
    }

    public NConversationManager getConversationManager() {
        return current;
    }

    private NConversationManager conversation(String templateId) {
        NConversationManager conv = conversations.get(templateId);
        if (conv == null) {
            conv = new NConversationManager();
            conv.templateId = templateId;
            conversations.put(templateId, conv);
        }
        return conv;
    }

    /** On the main thread. */
    private void addMessage(NMsg msg, boolean fromService) {
        conversation(msg.templateId).msgList.add(msg);
        if (fromService && msg.msgType != NMsg.SYSTEM && !msg.templateId.equals(visibleTemplateId)) {
            addUnread(msg.templateId);
        }
        ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1001, msg.templateId);
    }

    private void setSendStatus(final NMsg msg, final int status) {
        if (msg == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                msg.sendStatus = status;
                ObserverTools.getInstance(ObMsgBean.CHAT_ADAPTER).setMsg(1001, msg.templateId);
            }
        });
    }

    /** Shows a visitor's message in the open conversation and sends it; on the main thread. */
    public void sendMessage(NMsg msg, JSONObject body) {
        if (current == null) {
            return;
        }
        msg.msgID = MsgUtils.getMsgId();
        msg.msgTime = System.currentTimeMillis();
        msg.templateId = current.templateId;
        msg.userName = userName;
        msg.isNewMsg = true;
        msg.sendStatus = 0;
        addMessage(msg, false);
        if (body != null) {
            publishMessage(msg, body);
        }
    }

    public void resend(NMsg msg) {
        JSONObject body = bodies.get(msg.msgID);
        if (body != null) {
            msg.sendStatus = 0;
            publishMessage(msg, body);
        }
    }

    /** Sends a message already shown; without a body (its upload failed) it is marked failed. */
    public void publishMessage(NMsg msg, JSONObject body) {
        if (body == null) {
            setSendStatus(msg, 2);
            return;
        }
        try {
            body.put("templateid", msg.templateId).put("username", userName == null ? "" : userName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        bodies.put(msg.msgID, body);
        if (!connected || connection == null) {
            setSendStatus(msg, 2);
            return;
        }
        sending.put(msg.msgID, msg);
        NIMMessage nim = new NIMMessage();
        nim.setType(5);
        nim.setMessageid(msg.msgID);
        nim.setContent(body.toString());
        connection.publish(nim);
    }

    /** Sends a request of the open conversation that shows no row (evaluation, leaving the queue). */
    public void sendControl(JSONObject body) {
        if (current == null || !connected || connection == null) {
            return;
        }
        try {
            body.put("templateid", current.templateId).put("username", userName == null ? "" : userName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NIMMessage nim = new NIMMessage();
        nim.setType(5);
        nim.setMessageid(MsgUtils.getMsgId());
        nim.setContent(body.toString());
        connection.publish(nim);
    }

    /** Uploads a file to the chat service; its URL, or null when that failed. Blocking. */
    public String upload(File file) {
        String json = (String) NHttpUitls.getInstance().doPostFile(chatServer() + "/upload?name="
                + encode(file.getName()), file).get("10");
        try {
            return json == null ? null : new JSONObject(json).optString("url", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The visitor leaves the service's queue for the open conversation. */
    public void exitQueue(int reason) {
        try {
            sendControl(new JSONObject().put("msgtype", "exitqueue").put("reason", reason));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void leaveMessage(final String json) {
        NtThreadPools.getInstance().getThread().execute(new Runnable() {
            @Override
            public void run() {
                Object code = NHttpUitls.getInstance().doPost(chatServer() + "/leavemsg", json).get("code");
                NLogger.t("留言").i("leave message sent: %s", code);
            }
        });
    }

    /** Blocking: the service's list of this visitor's conversations, with the unread counts kept here. */
    public List<LorrolorChatListBean> loadConversationList() {
        String json = (String) NHttpUitls.getInstance().doGet(chatServer() + "/conversations?siteid=" + encode(siteid)
                + "&userid=" + encode(getNtid())).get("10");
        List<LorrolorChatListBean> list = json == null ? new ArrayList<LorrolorChatListBean>()
                : new Gson().<List<LorrolorChatListBean>>fromJson(json, new TypeToken<List<LorrolorChatListBean>>() {
        }.getType());
        for (LorrolorChatListBean bean : list) {
            bean.unReadMsgCount = String.valueOf(unreadOf(bean.targetId));
        }
        return list;
    }

    // ---- unread counts ----

    /** The chat window tells which conversation it shows (null when none); it is read then. */
    public void setVisibleConversation(String templateId) {
        visibleTemplateId = templateId;
        if (templateId != null) {
            markRead(templateId);
        }
    }

    public synchronized void markRead(String templateId) {
        JSONObject unread = unread();
        unread.remove(templateId);
        unreadStore.putString("unread", unread.toString());
    }

    private synchronized void addUnread(String templateId) {
        JSONObject unread = unread();
        try {
            unread.put(templateId, unread.optInt(templateId) + 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        unreadStore.putString("unread", unread.toString());
    }

    private synchronized int unreadOf(String templateId) {
        return unreadStore == null ? 0 : unread().optInt(templateId);
    }

    public synchronized int getUnreadMsgCount() {
        if (unreadStore == null) {
            return 0;
        }
        JSONObject unread = unread();
        int total = 0;
        for (Iterator<String> it = unread.keys(); it.hasNext(); ) {
            total += unread.optInt(it.next());
        }
        return total;
    }

    private JSONObject unread() {
        try {
            String s = unreadStore.getString("unread");
            return TextUtils.isEmpty(s) ? new JSONObject() : new JSONObject(s);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String chatServer() {
        return (String) NServersManager.getInstance().getServer("chat").get("chatServer");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
