package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which cannot be had here. Answers the paths of URLAPI
 * (/api/NAME) and of the newpage Service interface (/api/v2/NAME) with the envelopes the app
 * reads ({code, msg, data}: 0 success, 4003 sign in again, else failure), computed from the data
 * files beside this class (one per area, loaded by the area's routes) and from what the app posts
 * to it, which is kept in memory. Each area registers its routes in the constructor.
 */
public class AppService implements HttpHandler {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One path's answer: the envelope (or any object) to send back as JSON. */
    public interface Route {
        Object answer(Req req) throws Exception;
    }

    /** An answer sent as it is (a web page, an image) rather than as JSON. */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a route that needs a signed-in user when the request has no valid token. */
    public static final class NeedLogin extends Exception {
    }

    private final UucService accounts;
    private final Map<String, Route> routes = new HashMap<>();
    /** The tables of all areas: name -> rows. */
    final Map<String, JsonArray> tables = new HashMap<>();

    public AppService(UucService accounts) {
        this.accounts = accounts;
        AccountRoutes.register(this);
        MallRoutes.register(this);
        MiscRoutes.register(this);
        StartRoutes.register(this);
        HomeRoutes.register(this);
        OrderRoutes.register(this);
        CommunityRoutes.register(this);
        TopicRoutes.register(this);
        TradeRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** The route registered under the name (by any area), or null. */
    public Route routeOf(String name) {
        return routes.get(name);
    }

    /** The sign-in service whose accounts and tokens this server shares. */
    public UucService accounts() {
        return accounts;
    }

    /** Loads a data file beside this class; each top-level array is a table (rows join a table of that name already loaded). */
    public void load(String file) {
        try (InputStream in = AppService.class.getResourceAsStream(file)) {
            JsonObject all = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The row of a table whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    /** One more than the largest number in the field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull()) max = Math.max(max, v.getAsInt());
        }
        return max + 1;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", msg);
        return answer;
    }

    /** Rows pageNo (from 1) of pageSize: {list, totalCount, totalPage, currPage}. */
    public static Map<String, Object> page(List<?> rows, int pageNo, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(from, Math.min(rows.size(), from + pageSize)));
        page.put("totalCount", rows.size());
        page.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
        page.put("currPage", pageNo);
        return page;
    }

    /** A request's path and parameters (query, form or JSON body) and its user. */
    public final class Req {
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Req(String path, Map<String, String> params, String body) {
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : v;
        }

        public int num(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        /** The signed-in account (phone or mail) of the token, or null. */
        public String user() {
            String token = params.get("token");
            return token == null || token.isEmpty() ? null : accounts.accountOf(token);
        }

        public String needUser() throws NeedLogin {
            String user = user();
            if (user == null) throw new NeedLogin();
            return user;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token != null) params.putIfAbsent("token", token);
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        } else if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, params);
        }
        Object answer;
        int status = 200;
        Route route = routes.get(path);
        try {
            if (route == null) {
                status = 404;
                answer = fail("接口不存在：" + path);
            } else {
                synchronized (this) {
                    answer = route.answer(new Req(path, params, body));
                }
            }
        } catch (NeedLogin e) {
            Map<String, Object> relogin = new LinkedHashMap<>();
            relogin.put("code", 4003);
            relogin.put("msg", "请重新登录");
            answer = relogin;
        } catch (Exception e) {
            status = 500;
            answer = fail("服务器错误：" + e);
        }
        byte[] bytes = answer instanceof Raw ? ((Raw) answer).bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof Raw ? ((Raw) answer).type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The text fields of a multipart body (files are counted under their field name). */
    private static void multipart(String body, String type, Map<String, String> into) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            if (head.contains("filename=")) {
                String key = name.group(1) + ".files";
                into.put(key, String.valueOf(Integer.parseInt(into.getOrDefault(key, "0")) + 1));
            } else {
                into.put(name.group(1), value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
