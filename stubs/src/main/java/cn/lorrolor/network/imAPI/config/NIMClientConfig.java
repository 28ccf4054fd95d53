// Stands in for the chat SDK's cn.lorrolor.network.imAPI.config.NIMClientConfig: what the long
// connection needs: broker, MQTT client id, site (appkey), visitor id and an optional CA (PEM).
package cn.lorrolor.network.imAPI.config;

public class NIMClientConfig {
    private final String brokerUrl;
    private final String clientId;
    private final String appkey;
    private final String userId;
    private final String ca;

    public NIMClientConfig(String brokerUrl, String clientId, String appkey, String userId, String ca) {
        this.brokerUrl = brokerUrl;
        this.clientId = clientId;
        this.appkey = appkey;
        this.userId = userId;
        this.ca = ca;
    }

    public String get_mqtt_brokerUrl() {
        return brokerUrl;
    }

    public String get_mqtt_clientId() {
        return clientId;
    }

    public String get_appkey() {
        return appkey;
    }

    public String get_userId() {
        return userId;
    }

    public String getCa() {
        return ca;
    }
}
