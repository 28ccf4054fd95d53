// Stands in for the chat SDK's cn.lorrolor.network.connect.mqtt.NMqttListener: what NMqttClient
// reports to its connection.
package cn.lorrolor.network.connect.mqtt;

import cn.lorrolor.network.message.NIMMessage;

import org.eclipse.paho.client.mqttv3.MqttMessage;

interface NMqttListener {
    void messageArrived(String topic, MqttMessage mqttMessage);

    void mqttConnectSuccessed();

    void mqttConnectFailed(Throwable throwable);

    void mqttSubscribeSuccessed();

    void mqttSubscribeFailed(Throwable throwable);

    void mqttUnsubscribeSuccessed();

    void mqttUnsubscribeFailed();

    void mqttDisConnectSuccessed();

    void mqttDisConnectFailed();

    void onSendMsgSuccessed(String topic, NIMMessage msg);

    void onSendMsgFailed(String topic, NIMMessage msg);

    void updataMqttStatus(boolean status);

    void clearSoure();
}
