// Stands in for the chat SDK's cn.lorrolor.network.message.NIMMessage: one message of the long
// connection, before it becomes or after it was a NetworkMessage.
package cn.lorrolor.network.message;

public class NIMMessage {
    private int type;
    private String messageid;
    private String siteid;
    private int connectionType;
    private String content = "";
    private long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    /** 1: it came over the MQTT connection. */
    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
