// Stands in for the chat SDK's cn.lorrolor.network.connect.mqtt.IMLongConnectionListener: the
// owner of an IMMqttConnection: it turns messages into and out of the protocol and takes what
// arrives.
package cn.lorrolor.network.connect.mqtt;

import cn.lorrolor.network.message.NIMMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf;

public interface IMLongConnectionListener {
    NetWorkMessageProbuf.NetworkMessage createMessage4Send(NIMMessage message);

    NIMMessage createMessage4Receive(NetWorkMessageProbuf.NetworkMessage message);

    void receiveMessage(NIMMessage message);

    void onLongConnectionSendMsgSuccessed(NIMMessage message);

    void onLongConnectionSendMsgFailed(NIMMessage message);

    void onClientOffline();

    /** 1 connected, 2 disconnected. */
    void onUpdataMqttStatus(int state);
}
