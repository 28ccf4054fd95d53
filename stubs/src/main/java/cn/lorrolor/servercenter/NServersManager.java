// Stands in for the chat SDK's cn.lorrolor.servercenter.NServersManager: the addresses of the chat
// service. They come from settings, never a fixed outside host: the Java system property
// "nybtc.server" (HTTP, default http://127.0.0.1:8090; chat paths under /chat) and "nybtc.mqtt"
// (the MQTT broker, default tcp://127.0.0.1:1883).
package cn.lorrolor.servercenter;

import java.util.HashMap;
import java.util.Map;

public class NServersManager {
    private static final NServersManager INSTANCE = new NServersManager();

    public static NServersManager getInstance() {
        return INSTANCE;
    }

    /** The same addresses serve every named service of this stand-in. */
    public Map<String, Object> getServer(String name) {
        Map<String, Object> server = new HashMap<>();
        String chat = System.getProperty("nybtc.server", "http://127.0.0.1:8090") + "/chat";
        server.put("magicServer", chat);
        server.put("chatServer", chat);
        server.put("mqttServer", System.getProperty("nybtc.mqtt", "tcp://127.0.0.1:1883"));
        return server;
    }
}
