package stub.server;

import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf.NetworkMessage;
import cn.lorrolor.network.message.protocal.NetWorkMessageProbuf.ResultMessage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the customer-service chat's service side (the chat SDK's service cannot be had).
 * Over MQTT, on the broker named by the setting "nybtc.mqtt" (default tcp://127.0.0.1:1883), an
 * agent answers each visitor (the first commit's IMMqttConnection): it accepts the handshake, the
 * heartbeat and the disconnect, echoes each message with a short answer, thanks for an evaluation
 * and answers "菜单" with a hypermedia card. Over HTTP, under /chat/: a conversation's settings
 * (leave-message form, evaluation form, notice), the visitor's conversation list, leave-message
 * submissions, file uploads and downloads, and the hypermedia page. The agent connects to the broker
 * when StubServer starts, or (a broker started later) on a /chat/ request. Leave messages and
 * evaluations are kept for a look (tests).
 */
public class ChatService implements HttpHandler {
    public static final List<String> LEAVE_MESSAGES = new CopyOnWriteArrayList<>();
    public static final List<String> EVALUATIONS = new CopyOnWriteArrayList<>();

    private static final String AGENT = "小农客服";
    private final Gson gson = new Gson();
    /** Per visitor id, per template: the conversation's list entry. */
    private final Map<String, Map<String, Map<String, Object>>> conversations = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final ExecutorService replies = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat-agent");
        t.setDaemon(true);
        return t;
    });
    private MqttClient agent;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            startAgent();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/chat/settings")) {
                send(ex, 200, "application/json", settings(query.get("siteid"), query.get("templateid")));
            } else if (path.equals("/chat/conversations")) {
                List<Map<String, Object>> list = new ArrayList<>(
                        conversations.getOrDefault(query.get("userid"), Map.of()).values());
                list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("lastMsgTime")),
                        Long.parseLong((String) a.get("lastMsgTime"))));
                send(ex, 200, "application/json", gson.toJson(list));
            } else if (path.equals("/chat/leavemsg") && ex.getRequestMethod().equals("POST")) {
                LEAVE_MESSAGES.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 200, "application/json", "{\"code\":0}");
            } else if (path.equals("/chat/upload") && ex.getRequestMethod().equals("POST")) {
                String id = UUID.randomUUID() + "-" + query.getOrDefault("name", "file");
                files.put(id, ex.getRequestBody().readAllBytes());
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/chat/file/" + id;
                send(ex, 200, "application/json", "{\"url\":\"" + url + "\"}");
            } else if (path.startsWith("/chat/file/") && files.containsKey(path.substring(11))) {
                byte[] body = files.get(path.substring(11));
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } else if (path.equals("/chat/magicbox/index")) {
                StringBuilder html = new StringBuilder("<html><body><h3>菜单</h3><ul>");
                for (String choice : new String[]{"查询订单", "售后服务", "配送时间"}) {
                    html.append("<li onclick=\"lorrolor.sendMessage('").append(choice).append("')\">")
                            .append(choice).append("</li>");
                }
                send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private String settings(String siteid, String templateid) {
        JsonObject s = new JsonObject();
        s.addProperty("templateName", AGENT);
        s.addProperty("sellerId", siteid);
        s.addProperty("waiterId", "kf_" + templateid);
        s.addProperty("waiterName", AGENT);
        s.addProperty("isAvailableLeavemsg", true);
        s.addProperty("isNotice", 1);
        s.addProperty("noticeContent", "客服工作时间 9:00-18:00，其余时间请留言，我们会尽快回复。");
        s.add("leaveMsgSettingList", gson.toJsonTree(List.of(
                field("姓名", "请填写姓名", "", 0), field("电话", "请填写电话", "请填写正确的手机号码", 0),
                field("邮箱", "请填写邮箱", "请填写正确的邮箱地址", 0), field("留言", "请填写留言内容", "", 1))));
        List<String> stars = List.of("非常满意", "满意", "一般", "不满意", "非常不满意");
        List<String> solved = List.of("已解决", "解决中", "未解决");
        s.add("evaluateInfos", gson.toJsonTree(List.of(
                evaluation("satisfaction", "满意度", "您对本次服务满意吗", 1, stars, List.of("5", "4", "3", "2", "1"), stars),
                evaluation("solution", "解决状态", "问题是否解决", 2, solved, List.of("1", "2", "3"), solved),
                evaluation("suggestion", "服务建议", "您的建议", 3, List.of(""), List.of(""), List.of("建议")))));
        s.add("evaluationTitles", gson.toJsonTree(List.of("请对本次服务做出评价", "问题是否解决", "服务建议")));
        s.addProperty("evaluationButton", "提交评价");
        return gson.toJson(s);
    }

    private static Map<String, Object> field(String title, String value, String message, int required) {
        return Map.of("title", title, "value", value, "message", message, "required", required, "show", 1);
    }

    private static Map<String, Object> evaluation(String id, String title, String question, int rank,
                                                  List<String> content, List<String> ids, List<String> options) {
        List<Integer> isDefault = new ArrayList<>();
        List<Integer> useable = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            isDefault.add(i == 0 ? 1 : 0);
            useable.add(1);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("usealbe", 1);
        e.put("itemId", id);
        e.put("itemTitle", title);
        e.put("evaluateTitle", question);
        e.put("optionType", rank == 3 ? 3 : 1);
        e.put("rank", rank);
        e.put("content", content);
        e.put("isDefault", isDefault);
        e.put("itemUseable", useable);
        e.put("optionItemid", ids);
        e.put("optionarr", options);
        return e;
    }

    // ---- the agent on MQTT ----

    /** Joins the broker, when one listens and the agent is not on it yet. */
    synchronized void startAgent() {
        if (agent != null && agent.isConnected()) {
            return;
        }
        try {
            String broker = System.getProperty("nybtc.mqtt", "tcp://127.0.0.1:1883");
            agent = new MqttClient(broker, "stub-chat-service-" + UUID.randomUUID(), new MemoryPersistence());
            agent.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    replies.execute(() -> answer(topic, message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setConnectionTimeout(5);
            agent.connect(options);
            agent.subscribe("s/im/#", 1);
        } catch (MqttException e) {
            System.err.println("chat service: no MQTT broker: " + e);
        }
    }

    synchronized void stopAgent() {
        try {
            if (agent != null && agent.isConnected()) agent.disconnect();
        } catch (MqttException e) {
            System.err.println("chat service: " + e);
        }
    }

    /** topic: s/im/{siteid}/{route|message}/{userId}/{appkey}; answers go to c/im/.../message/... */
    private void answer(String topic, byte[] payload) {
        try {
            String[] t = topic.split("/");
            if (t.length != 6) {
                return;
            }
            String user = t[4];
            String reply = "c/im/" + t[2] + "/message/" + user + "/" + t[5];
            NetworkMessage in = NetworkMessage.parseFrom(payload);
            switch (in.getType()) {
                case 0 -> result(reply, 61, "{\"ntid\":\"" + user + "\"}");
                case 1 -> result(reply, 63, "");
                case 2 -> result(reply, 62, "");
                case 5 -> chat(reply, user, new JsonParser().parse(in.getContent()).getAsJsonObject());
                default -> {
                }
            }
        } catch (Exception e) {
            System.err.println("chat service: " + e);
        }
    }

    private void chat(String reply, String user, JsonObject in) throws MqttException {
        String template = in.get("templateid").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("templateid", template);
        out.addProperty("username", AGENT);
        switch (in.get("msgtype").getAsString()) {
            case "text" -> {
                String text = in.get("text").getAsString();
                remember(user, template, text);
                if (text.equals("菜单")) {
                    out.addProperty("msgtype", "hyper");
                    JsonObject hyper = new JsonObject();
                    hyper.addProperty("message", "菜单");
                    JsonObject params = new JsonObject();
                    params.addProperty("xn_siteid", "");
                    params.addProperty("xn_ntid", "");
                    hyper.add("params", params);
                    out.add("hyper", hyper);
                    out.addProperty("text", "菜单");
                } else {
                    out.addProperty("msgtype", "text");
                    out.addProperty("text", "您好，已收到：" + text);
                }
            }
            case "image", "video" -> {
                remember(user, template, "[" + in.get("msgtype").getAsString() + "]");
                out.addProperty("msgtype", "text");
                out.addProperty("text", "已收到您发送的文件");
            }
            case "evaluation" -> {
                EVALUATIONS.add(in.toString());
                out.addProperty("msgtype", "system");
                out.addProperty("systemid", "evaluate");
                out.addProperty("text", "感谢您的评价");
                publish(reply, NetworkMessage.newBuilder().setType(6).setMessageid(UUID.randomUUID().toString())
                        .setContent(out.toString()).setTime(System.currentTimeMillis()).build());
                return;
            }
            default -> {
                return;
            }
        }
        remember(user, template, out.get("text").getAsString());
        publish(reply, NetworkMessage.newBuilder().setType(5).setMessageid(UUID.randomUUID().toString())
                .setContent(out.toString()).setTime(System.currentTimeMillis()).build());
    }

    private void remember(String user, String template, String text) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("targetId", template);
        entry.put("targetName", AGENT);
        entry.put("targetIcon", "");
        entry.put("lastMsgContent", text);
        entry.put("lastMsgTime", String.valueOf(System.currentTimeMillis()));
        conversations.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(template, entry);
    }

    private void result(String reply, int type, String content) throws MqttException {
        publish(reply, NetworkMessage.newBuilder().setType(8).setResultMessage(
                ResultMessage.newBuilder().setType(type).setResult(true).setContent(content)).build());
    }

    private void publish(String topic, NetworkMessage message) throws MqttException {
        MqttMessage m = new MqttMessage(message.toByteArray());
        m.setQos(1);
        agent.publish(topic, m);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
