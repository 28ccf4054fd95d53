/*
 * Runs one IM session over an MQTT broker. Public calls and broker callbacks queue single-byte
 * orders, and a worker thread started by the constructor takes them one at a time to connect,
 * subscribe, publish the handshake, unsubscribe or disconnect. The usual path runs from
 * longHandshakeConnection queuing ORDER_CONNECT, to createMqtt building or reusing an NMqttClient,
 * to the connect callback queuing the subscribe, to the subscribe callback queuing the handshake.
 * It ends when a result message of inner type 61 calls nCallback.onSuccessed with parsed JSON.
 * Clients are shared process-wide by broker URL and report to whichever connection last set itself
 * as their listener.
 */
package cn.lorrolor.network.connect.mqtt;

import android.text.TextUtils;

import cn.lorrolor.network.imAPI.config.NIMClientConfig;
import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;
import cn.lorrolor.network.utils.NConnectionCallback;
import cn.lorrolor.network.utils.NLogger.NLogger;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * IMMQTT连接类
 */

public class IMMqttConnection implements Runnable, NMqttListener {
    /**
     * Static, so every IMMqttConnection in the process shares it: a second connection to the same
     * broker URL reuses the first one's client. nimDisconnect and clearSoure empty the whole map.
     */
    private static Map<String, NMqttClient> nMqttClientMap = new ConcurrentHashMap<>();
    /**
     * Held for the entire life of run(), so only one thread can run this instance's order loop.
     */
    private final byte[] runLock = new byte[0];
    private IMLongConnectionListener imLongConnectionListener;

    /**
     * Orders waiting for the worker thread; receiveOrder never adds a value that is already
     * waiting, so each order code is queued at most once at a time.
     */
    private LinkedBlockingQueue<Byte> orderQueue;
    private Thread mqttThread;

    private String tcpUrl;
    private String clientId;
    private String receiveMessageTopic;
    private String publishMessageTopic;
    private String mqttBaseTopic;
    private String handshakeTopic;
    private String siteid;
    private NConnectionCallback nCallback;
    /**
     * Maps a subscribed topic to the site id stamped on received messages; only
     * receiveMessageTopic is ever put here, in the constructor.
     */
    private Map<String, String> topic2siteid = new ConcurrentHashMap<>();
    /**
     * Mirrors the last status pushed by NMqttClient through updataMqttStatus; createMqtt uses it
     * to decide whether a reused client must connect again.
     */
    private boolean mqttStatus;
    private NMqttClient nMqttClient;
    /**
     * Set by a successful subscribe, cleared on subscribe failure and before unsubscribing;
     * createMqtt re-subscribes a reused, connected client while this is false.
     */
    private boolean hasSubscribed;

    /**
     * Timestamps used only for the timing logs in run() and messageArrived.
     */
    private long mqttConnetStart;
    private long mqttSubStart;
    private long mqttConnectEnd;
    private long IMHandStart;
    private long mqttSubEnd;
    private long IMHandEnd;
    private String ca;

    /**
     * Order codes carried through orderQueue and recorded in currentConnectState.
     */
    private static final byte ORDER_CONNECT = 0;
    private static final byte ORDER_CONNECT_SUBSCRIBE = 1;
    private static final byte ORDER_CONNECT_PUBLISH = 2;
    public static final byte ORDER_DISCONNECT = 3;
    private static final byte ORDER_DISCONNECT_UNSUBSCRIBE = 4;
    private static final byte ORDER_DISCONNECT_PUBLISH = 5;

    /**
     * Starts at ORDER_DISCONNECT, then holds the order run() took most recently, set before that
     * order executes, so it names the step under way rather than a confirmed link state.
     */
    public byte currentConnectState;

    /**
     * Derives all topics, then starts the worker thread, which blocks until
     * longHandshakeConnection queues ORDER_CONNECT. Example: config appkey s1 (used as site id),
     * user u1 and appkey argument k give receive topic c/im/s1/message/u1/k and base topic
     * c/im/s1/message/u1.
     */
    public IMMqttConnection(NIMClientConfig config, String appkey, IMLongConnectionListener imLongConnectionListener) {
        this.imLongConnectionListener = imLongConnectionListener;
        try {
            String tcpUrl = config.get_mqtt_brokerUrl();
            String clientId = config.get_mqtt_clientId();
            // An empty broker URL or client id is only printed; construction carries on, and
            // NMqttClient.initMqttClient later returns without building a client.
            if (TextUtils.isEmpty(tcpUrl)
                    || TextUtils.isEmpty(clientId)
                    ) {
                try {
                    throw new Exception("params are null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.tcpUrl = tcpUrl;
            this.clientId = clientId;
            this.siteid = config.get_appkey();
            // Topics sent to the server start with s/ and topics received start with c/; the
            // handshake and ordinary messages use different server topics, while every reply
            // handled arrives on receiveMessageTopic.
            handshakeTopic = "s/im/" + siteid + "/route/" + config.get_userId() + "/" + appkey;
            publishMessageTopic = "s/im/" + siteid + "/message/" + config.get_userId() + "/" + appkey;
            receiveMessageTopic = "c/im/" + siteid + "/message/" + config.get_userId() + "/" + appkey;
            // Subscribed and unsubscribed together with receiveMessageTopic, but messageArrived
            // ignores anything arriving on it.
            mqttBaseTopic = "c/im/" + siteid + "/message/" + config.get_userId();
            currentConnectState = ORDER_DISCONNECT;
            topic2siteid.put(receiveMessageTopic, config.get_appkey());
            NLogger.t("IMCC-连接").i("初始化, url: %s,  clientID: %s", this.tcpUrl, this.clientId);
            ca = config.getCa();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created outside the try so the queue and thread exist even when reading the config
        // throws.
        orderQueue = new LinkedBlockingQueue<>();
        mqttThread = new Thread(this);
        start();
    }

    /**
     * 开始启动mqtt
     */
    private void start() {
        // Drops any orders queued before the thread starts; a second Thread.start throws
        // IllegalThreadStateException, which the catch absorbs.
        orderQueue.clear();
        try {
            mqttThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reused client that is disconnected is told to connect and the subscribe is queued at once.
     * A connected one is subscribed unless this instance has subscribed and the client's site id
     * differs, in which case the handshake is queued. A new client queues nothing here; its
     * connectComplete queues the subscribe. Synchronized with the private publish so both cannot
     * build a client at once.
     */
    private synchronized void createMqtt() {
        nMqttClient = nMqttClientMap.get(tcpUrl);
        if (nMqttClient != null) {
            boolean isSameSite = nMqttClient.getSiteid().equals(siteid);
            nMqttClient.setNMqttListener(this);
            if (!mqttStatus) {
                nMqttClient.mqttConnect();
                receiveOrder(ORDER_CONNECT_SUBSCRIBE);
            } else {
                if (!hasSubscribed || isSameSite) {
                    receiveOrder(ORDER_CONNECT_SUBSCRIBE);
                } else {
                    receiveOrder(ORDER_CONNECT_PUBLISH);
                }
            }
            NLogger.t("IMCC-连接").i("mqtt 已存在");
        } else {
            NLogger.t("IMCC-连接").i("创建mqtt");
            nMqttClient = new NMqttClient(tcpUrl, clientId, this, siteid, ca);
            nMqttClient.initMqttClient();
            nMqttClientMap.put(tcpUrl, nMqttClient);
        }
    }

    /**
     * Takes orders forever, blocking while the queue is empty; an interrupt is printed and the
     * loop continues. ORDER_CONNECT_PUBLISH sleeps 200 ms before the handshake, which the
     * handshake timing log in messageArrived subtracts back out.
     */
    @Override
    public void run() {
        synchronized (runLock) {
            while (orderQueue != null) {
                try {
                    byte order = orderQueue.take();
                    NLogger.t("IMCC-连接").i("长连接当前状态: %s", order);
                    currentConnectState = order;
                    switch (order) {
                        case ORDER_CONNECT: {
                            mqttConnetStart = System.currentTimeMillis();
                            createMqtt();
                            break;
                        }
                        case ORDER_CONNECT_SUBSCRIBE: {
                            // The subscribe step follows a finished connect, so its start time
                            // doubles as the connect end time.
                            mqttSubStart = mqttConnectEnd = System.currentTimeMillis();
                            NLogger.t("请求时间").i("mqtt 连接耗时: " + (mqttConnectEnd - mqttConnetStart));
                            nimSubscribe();
                            break;
                        }
                        case ORDER_CONNECT_PUBLISH: {
                            IMHandStart = mqttSubEnd = System.currentTimeMillis();
                            NLogger.t("请求时间").i("mqtt 订阅耗时: " + (mqttSubEnd - mqttSubStart));
                            Thread.sleep(200);
                            nimConnectPublish();
                            break;
                        }
                        case ORDER_DISCONNECT_UNSUBSCRIBE: {
                            nimDisconnectUnsubscribe();
                            break;
                        }
                        case ORDER_DISCONNECT_PUBLISH: {
                            nimDisconnectPublish();
                            break;
                        }
                        case ORDER_DISCONNECT: {
                            nimDisconnect();
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将接收到的消息放入消息池中
     */
    private void receiveOrder(byte order) {
        // If the same order is still waiting, the new one is dropped, so repeated callbacks before
        // the thread catches up cause a single action; put does not wait in practice because the
        // queue is unbounded.
        if (orderQueue != null) {
            try {
                NLogger.t("IMCC-连接").i("待执行的消息池: " + orderQueue.size());
                if (!orderQueue.contains(order))
                    orderQueue.put(order);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 长连接初始化
     */
    public void longHandshakeConnection(NConnectionCallback nCallback) {
        // Stores the callback that receives the handshake result and any connect, subscribe or
        // disconnect failure, then only queues ORDER_CONNECT and returns before anything connects.
        this.nCallback = nCallback;
        receiveOrder(ORDER_CONNECT);
    }

    /**
     * 订阅
     */
    private void nimSubscribe() {
        // On success, mqttSubscribeSuccessed queues the handshake publish.
        nMqttClient.subscribe(new String[]{receiveMessageTopic, mqttBaseTopic});
    }

    /**
     * 发送握手消息
     */
    private void nimConnectPublish() {
        // The handshake is a type 0 NIMMessage turned into protobuf by the listener; its outcome
        // comes back as a result message handled in messageArrived, not from this send.
        NIMMessage nimMessage = new NIMMessage();
        nimMessage.setType(0);
        NetWorkMessageProbuf.NetworkMessage message = imLongConnectionListener.createMessage4Send(nimMessage);
        NLogger.t("IMCC-连接").i("长连接...握手消息: %s", message.toString());
        NLogger.t("IMCC-连接").i("长连接...握手消息 topic: %s", handshakeTopic);
        try {
            nMqttClient.publish(handshakeTopic, 1, message.toByteArray(), nimMessage);
        } catch (Exception e) {
            // Only failures thrown by publish arrive here; a publish skipped while disconnected
            // reports through onSendMsgFailed.
            nCallback.onFailed();
        }
    }

    /**
     * 发送心跳消息
     */
    public void sendKalive() {
        // Uses the current time in milliseconds as message id and the ordinary publish topic, so
        // its send result reaches the listener's send callbacks through updateMessage.
        NIMMessage nimMessage = new NIMMessage();
        nimMessage.setType(1);
        nimMessage.setMessageid(String.valueOf(System.currentTimeMillis()));

        NetWorkMessageProbuf.NetworkMessage message = imLongConnectionListener.createMessage4Send(nimMessage);
        try {
            nMqttClient.publish(publishMessageTopic, 1, message.toByteArray(), nimMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送普通消息
     */
    public void publish(NIMMessage nimMessage) {
        // Bypasses the order queue and publishes on the caller's thread.
        NetWorkMessageProbuf.NetworkMessage message = imLongConnectionListener.createMessage4Send(nimMessage);
        publish(publishMessageTopic, 1, message.toByteArray(), nimMessage);
    }

    /**
     * 发送消息
     */
    private synchronized void publish(String topic, int qos, byte[] encodedPayload, NIMMessage msg) {
        // Builds a client if none exists, but its connect is asynchronous, so this first message
        // is usually not sent and is reported as failed.
        if (nMqttClient == null) {
            createMqtt();
        }
        nMqttClient.publish(topic, qos, encodedPayload, msg);
    }

    /**
     * 订阅成功回调
     */
    @Override
    public void mqttSubscribeSuccessed() {
        // Arrives on Paho's callback thread; queuing hands the handshake to the worker thread.
        hasSubscribed = true;
        receiveOrder(ORDER_CONNECT_PUBLISH);
    }

    /**
     * 订阅失败回调
     */
    @Override
    public void mqttSubscribeFailed(Throwable throwable) {
        // Clearing the flag makes a later createMqtt on a reused client subscribe again.
        hasSubscribed = false;
        nCallback.onFailed();
    }

    /**
     * 连接成功回调
     */
    @Override
    public void mqttConnectSuccessed() {
        // For a reused disconnected client createMqtt has already queued the subscribe, so
        // receiveOrder drops this copy if that one is still waiting.
        receiveOrder(ORDER_CONNECT_SUBSCRIBE);
    }

    /**
     * 连接失败回调
     */
    @Override
    public void mqttConnectFailed(Throwable throwable) {
        nCallback.onFailed();
    }

    @Override
    public void mqttDisConnectFailed() {
        nCallback.onFailed();
    }

    @Override
    public void mqttDisConnectSuccessed() {

    }

    /**
     * 接收反订阅成功回调
     */
    @Override
    public void mqttUnsubscribeSuccessed() {
        // Disconnect follows the unsubscribe whether it succeeded or failed.
        receiveOrder(ORDER_DISCONNECT);
    }

    /**
     * 接受反订阅失败回调
     */
    @Override
    public void mqttUnsubscribeFailed() {
        receiveOrder(ORDER_DISCONNECT);
    }

    /**
     * 发送消息成功回调
     */
    @Override
    public void onSendMsgSuccessed(String topic, NIMMessage msg) {
        updateMessage(topic, true, msg);
    }

    /**
     * 发送消息失败回调
     */
    @Override
    public void onSendMsgFailed(String topic, NIMMessage msg) {
        updateMessage(topic, false, msg);
    }

    /**
     * 发送消息处理
     */
    private void updateMessage(String topic, boolean isSucceed, NIMMessage message) {
        // Handshake sends are told apart by topic: success only logs, because the real result is
        // the server's reply, and failure goes to nCallback. Heartbeats, disconnect notices and
        // ordinary messages all go to the listener's send callbacks.
        if (topic.equals(handshakeTopic)) {
            if (isSucceed) {
                NLogger.t("IMCC-连接").i("长连接...握手消息: mqtt 发送成功");
            } else {
                nCallback.onFailed();
            }
        } else {
            if (isSucceed) {
                imLongConnectionListener.onLongConnectionSendMsgSuccessed(message);
            } else {
                imLongConnectionListener.onLongConnectionSendMsgFailed(message);
            }
        }
    }

    /**
     * 手动断开连接
     */
    public void initiativeDisconnect() {
        // Only queues the disconnect notice; unsubscribe and disconnect follow when the server
        // replies with result type 62.
        receiveOrder(ORDER_DISCONNECT_PUBLISH);
    }

    /**
     * 断开发布处理
     */
    private void nimDisconnectPublish() {
        // Sends a type 2 NIMMessage on the ordinary publish topic; its send result goes to the
        // listener like any other message.
        try {
            NIMMessage nimMessage = new NIMMessage();
            nimMessage.setType(2);
            NetWorkMessageProbuf.NetworkMessage message = imLongConnectionListener.createMessage4Send(nimMessage);
            nMqttClient.publish(publishMessageTopic, 1, message.toByteArray(), nimMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订阅
     */
    private void nimDisconnectUnsubscribe() {
        // Cleared before the request, so the flag is already false if the unsubscribe later fails.
        hasSubscribed = false;
        nMqttClient.unsubscribe(new String[]{receiveMessageTopic, mqttBaseTopic});
    }

    /**
     * 断开
     */
    private void nimDisconnect() {
        // Clears the whole shared map, not only this URL, so every later createMqtt in the process
        // builds a new client.
        nMqttClient.disconnect();
        nMqttClientMap.clear();
    }

    /**
     * 接收到Mqtt回调
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        // Only receiveMessageTopic is parsed. Types 5 and 6 become received messages tagged with
        // the mapped site id and connection type 1; type 8 carries a result whose inner type
        // selects the branch below. A payload that fails to parse is printed and dropped.
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (topic.equals(receiveMessageTopic)) {
            try {
                NetWorkMessageProbuf.NetworkMessage message = NetWorkMessageProbuf.NetworkMessage.parseFrom(mqttMessage.getPayload());
                switch (message.getType()) {
                    case 5: {
                        NIMMessage nimMessage = imLongConnectionListener.createMessage4Receive(message);
                        nimMessage.setSiteid(topic2siteid.get(topic));
                        nimMessage.setConnectionType(1);
                        imLongConnectionListener.receiveMessage(nimMessage);
                        break;
                    }
                    case 6: {
                        NIMMessage nimMessage = imLongConnectionListener.createMessage4Receive(message);
                        nimMessage.setSiteid(topic2siteid.get(topic));
                        nimMessage.setConnectionType(1);
                        imLongConnectionListener.receiveMessage(nimMessage);
                        break;
                    }
                    case 8: {
                        switch (message.getResultMessage().getType()) {
                            //握手
                            case 61: {
                                // A successful handshake with empty content calls neither
                                // onSuccessed nor onFailed, and content that is not valid JSON
                                // counts as a failure. A refused handshake reports failure and
                                // starts the unsubscribe-then-disconnect chain.
                                if (message.getResultMessage().getResult() == true) {
                                    IMHandEnd = System.currentTimeMillis();
                                    // The 200 subtracted is the sleep run() takes before
                                    // publishing the handshake.
                                    NLogger.t("请求时间").i("IM 握手消息耗时: " + (IMHandEnd - IMHandStart - 200));
                                    try {
                                        String result = message.getResultMessage().getContent();
                                        NLogger.t("IMCC-连接").i("长连接发送 握手消息成功, result: %s", result);
                                        if (!TextUtils.isEmpty(result)) {
                                            JSONObject obj = new JSONObject(result);
                                            nCallback.onSuccessed(obj);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        nCallback.onFailed();
                                    }
                                } else {
                                    nCallback.onFailed();
                                    NLogger.t("IMCC-连接").e("长连接发送 握手消息失败");
                                    //关闭连接
                                    receiveOrder(ORDER_DISCONNECT_UNSUBSCRIBE);
                                }
                                break;
                            }
                            //关闭连接
                            case 62: {
                                receiveOrder(ORDER_DISCONNECT_UNSUBSCRIBE);
                                NLogger.t("IMCC-连接").e("长连接回调 断开成功");
                                break;
                            }
                            //客户端下线
                            case 65: {
                                imLongConnectionListener.onClientOffline();
                                break;
                            }
                            //心跳
                            case 63: {
                                NLogger.t("IMCC-连接").i("长连接发送 kalive成功");
                                break;
                            }
                        }
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mqtt状态更新
     */
    @Override
    public void updataMqttStatus(final boolean status) {
        // Passes 1 for connected and 2 for disconnected to the listener.
        this.mqttStatus = status;
        int state = status ? 1 : 2;
        imLongConnectionListener.onUpdataMqttStatus(state);
    }

    /**
     * Called by NMqttClient when a subscribe request throws; emptying the map makes the next
     * createMqtt build a fresh client.
     */
    @Override
    public void clearSoure() {
        if (nMqttClientMap.size() == 0) {
            return;
        }
        nMqttClientMap.clear();
    }
}
