/*
 * Wraps one Paho MqttAsyncClient and turns its asynchronous results into NMqttListener calls.
 * initMqttClient builds the options and client and starts the first connect; connectComplete then
 * marks the link up and tells the listener, which drives subscribe, publish, unsubscribe and
 * disconnect. isMqttConnected gates publish and subscribe, set only by connectComplete and cleared
 * only by connectionLost, while isMqttConnecting blocks overlapping connect attempts. Status
 * changes go to the listener through updataMqttStatus, and the listener can be swapped so a shared
 * client reports to the connection reusing it.
 */
package cn.lorrolor.network.connect.mqtt;

import android.text.TextUtils;

import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.utils.NLogger.NLogger;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

class NMqttClient implements MqttCallbackExtended {
    private MqttAsyncClient client;
    private MqttConnectOptions conOpt;
    /**
     * Covers the time from a connect request until Paho reports success or failure.
     */
    private boolean isMqttConnecting;
    private boolean isMqttConnected;
    private NMqttListener nMqttListener;

    private String tcpUrl;
    private String clientId;
    private String siteid;
    private String ca;

    public NMqttClient(String tcpUrl, String clientId, NMqttListener nMqttListener, String siteid,
                       String ca) {
        this.nMqttListener = nMqttListener;
        this.clientId = clientId;
        this.tcpUrl = tcpUrl;
        this.siteid = siteid;
        this.ca = ca;
    }

    /**
     * Compared by IMMqttConnection.createMqtt against its own site id to choose between
     * subscribing and going straight to the handshake.
     */
    public String getSiteid() {
        return siteid;
    }

    /**
     * After a swap the previous listener receives no further callbacks from this client.
     */
    void setNMqttListener(NMqttListener nMqttListener) {
        this.nMqttListener = nMqttListener;
    }

    /**
     * mqtt 初始化
     */
    void initMqttClient() {
        // An empty URL or client id returns with no client, no connect attempt and no callback.
        // Any exception while building options, the CA socket factory or the client is reported as
        // mqttConnectFailed.
        try {
            if (TextUtils.isEmpty(tcpUrl) || TextUtils.isEmpty(clientId)) {
                return;
            }
            NLogger.t("IMCC-MQTT").i("tcp : " + tcpUrl + "  clientId : " + clientId);
            conOpt = new MqttConnectOptions();
            conOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            conOpt.setUserName("<mqtt-username>");
            conOpt.setPassword("<mqtt-password>".toCharArray());

            // true: 每次重新连接Broker都会重新创建新的会话
            conOpt.setCleanSession(true);
            // A connect attempt that takes longer than 10 seconds ends in the action listener's
            // onFailure.
            conOpt.setConnectionTimeout(10);
            //关掉自动重连
            conOpt.setAutomaticReconnect(false);
            // 保持信号的最大时间间隔（秒）
            conOpt.setKeepAliveInterval(60);
            // A socket factory built from the configured CA is set only when one is given.
            if (!TextUtils.isEmpty(ca)) {
                conOpt.setSocketFactory(CAManager.checkCA(ca));
            }
            // 使用paho提供的MqttDefaultFilePersistence在临时目录中持久化消息
            String sdpath = System.getProperty("java.io.tmpdir");
            MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(sdpath);
            client = new MqttAsyncClient(tcpUrl, clientId, dataStore);
            client.setCallback(this);

            // With buffering on, Paho can hold up to 5000 messages published while disconnected,
            // but publish here only calls client.publish while isMqttConnected is true.
            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
            disconnectedBufferOptions.setBufferEnabled(true);
            // 默认是5000条
            disconnectedBufferOptions.setBufferSize(5000);
            client.setBufferOpts(disconnectedBufferOptions);

            mqttConnect();
        } catch (Exception e) {
            e.printStackTrace();
            nMqttListener.mqttConnectFailed(e);
        }

    }

    /**
     * 失去连接
     */
    @Override
    public void connectionLost(Throwable throwable) {
        // With automatic reconnect off, nothing reconnects here; the only later connect comes from
        // createMqtt when a connection reuses this client.
        isMqttConnected = false;
        updataMqttStatus(false);
        NLogger.t("IMCC-MQTT").i("mqtt失去连接");
    }

    /**
     * 发送消息完毕
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        NLogger.t("IMCC-MQTT").i("mqtt 发送完成");
    }

    /**
     * 监听到消息
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        // Runs on Paho's callback thread; the listener does the parsing and dispatch.
        nMqttListener.messageArrived(topic, mqttMessage);
        NLogger.t("IMCC-MQTT").i("mqtt接收到消息");
    }

    /**
     * 连接完毕
     */
    @Override
    public void connectComplete(boolean reconnect, String s) {
        // The listener is told before the status update, so IMMqttConnection queues its subscribe
        // before mqttStatus turns true.
        NLogger.t("IMCC-MQTT").i("mqtt连接完成end end end");
        isMqttConnected = true;
        nMqttListener.mqttConnectSuccessed();
        updataMqttStatus(isMqttConnected);
    }

    /**
     * 连接
     */
    public void mqttConnect() {
        // Success only clears the pending flag; connectComplete does the handoff to the listener.
        // A synchronous throw from connect reports disconnected status but does not call
        // mqttConnectFailed.
        if (isMqttConnecting) {
            return;
        }
        isMqttConnecting = true;
        IMqttActionListener imqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                isMqttConnecting = false;
                NLogger.t("IMCC-MQTT").i("mqtt连接成功");
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable exception) {
                NLogger.t("IMCC-MQTT").i("mqtt连接失败");
                isMqttConnecting = false;
                nMqttListener.mqttConnectFailed(exception);
            }
        };
        try {
            client.connect(conOpt, null, imqttActionListener);
        } catch (Exception e) {
            isMqttConnecting = false;
            updataMqttStatus(false);
            e.printStackTrace();
        }

    }

    /**
     * mqtt发送消息
     */
    public void publish(final String topicName, int qos, byte[] encodedPayload, final NIMMessage msg) {
        // The message is never retained and uses the caller's QoS; both callbacks return the same
        // topic and message so IMMqttConnection can tell handshakes from other sends.
        NLogger.t("IMCC-MQTT").i("长连接...发送消息 topic: %s", topicName);
        NLogger.t("IMCC-MQTT").i("mqtt连接发送消息");
        MqttMessage message = new MqttMessage(encodedPayload);
        message.setQos(qos);
        message.setRetained(false);
        IMqttActionListener imqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  成功");
                nMqttListener.onSendMsgSuccessed(topicName, msg);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  失败");
                nMqttListener.onSendMsgFailed(topicName, msg);
            }
        };
        // While disconnected nothing is sent, and the caller hears of it through onSendMsgFailed.
        if (isMqttConnected) {
            try {
                client.publish(topicName, message, null, imqttActionListener);
            } catch (MqttException e) {
                NLogger.t("IMCC-MQTT").i("mqtt连接发送消息  失败" + e.getMessage());
                // A thrown publish reports disconnected status and onSendMsgFailed.
                updataMqttStatus(false);
                nMqttListener.onSendMsgFailed(topicName, msg);
            }
        } else {
            nMqttListener.onSendMsgFailed(topicName, msg);
        }
    }

    /**
     * 订阅
     */
    public void subscribe(final String[] topics) {
        // While not connected nothing is requested and no callback fires, so the connection's
        // handshake sequence stops here. A throw from subscribe empties the shared client map
        // through clearSoure and reports disconnected.
        NLogger.t("IMCC-MQTT").i("mqtt 订阅");
        try {
            IMqttActionListener imqttActionListener = new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    NLogger.t("IMCC-MQTT").i("mqtt 订阅  成功");
                    NLogger.t("IMCC-MQTT").i("订阅topics: %s", Arrays.asList(topics).toString());
                    nMqttListener.mqttSubscribeSuccessed();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    NLogger.t("IMCC-MQTT").i("mqtt 订阅  失败");
                    nMqttListener.mqttSubscribeFailed(throwable);
                }
            };
            try {
                if (isMqttConnected) {
                    // Both topics are requested at QoS 1; the two-entry QoS array matches the two
                    // topics IMMqttConnection passes.
                    client.subscribe(topics, new int[]{1, 1}, "Subscribe context", imqttActionListener);
                }
            } catch (Exception e) {
                nMqttListener.clearSoure();
                updataMqttStatus(false);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // A null client returns with no callback. Success notifies the listener and reports
        // disconnected; failure only calls mqttDisConnectFailed.
        NLogger.t("IMCC-MQTT").i("mqtt 发送断开");
        IMqttActionListener imqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                NLogger.t("IMCC-MQTT").i("mqtt 断开成功");
                nMqttListener.mqttDisConnectSuccessed();
                updataMqttStatus(false);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                NLogger.t("IMCC-MQTT").i("mqtt 断开失败");
                nMqttListener.mqttDisConnectFailed();
            }
        };
        try {
            if (client == null) {
                return;
            }
            client.disconnect("Disconnect context", imqttActionListener);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 反订阅
     */
    public void unsubscribe(final String[] topics) {
        // Success both queues the listener's disconnect and reports disconnected status; a
        // synchronous throw is only printed, so no disconnect order follows.
        NLogger.t("IMCC-MQTT").i("mqtt 反订阅");
        IMqttActionListener imqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                NLogger.t("IMCC-MQTT").i("mqtt 反订阅 成功");
                nMqttListener.mqttUnsubscribeSuccessed();
                updataMqttStatus(false);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                NLogger.t("IMCC-MQTT").i("mqtt 反订阅 失败");
                nMqttListener.mqttUnsubscribeFailed();
            }
        };
        try {
            client.unsubscribe(topics, "unSubscrib context", imqttActionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新Mqtt状态
     */
    private void updataMqttStatus(boolean isConnect) {
        // The null check lets status reports before any listener is set pass silently.
        if (nMqttListener != null) {
            nMqttListener.updataMqttStatus(isConnect);
        }
    }
}
