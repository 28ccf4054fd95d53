package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the agreement and information pages: the sign-in service's protocol pages
 * (/protocol/NAME.html) and the app server's about_us, info_h5 and register_agree pages
 * (AccountRoutes). Each is a plain web page made from the "pages" table of account.json (kind, id,
 * title, body).
 */
public class AccountPages implements HttpHandler {

    /** The page of that kind and id as HTML, or null when there is none. */
    static byte[] html(String kind, String id) {
        try (InputStream in = AccountPages.class.getResourceAsStream("account.json")) {
            JsonObject all = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : all.getAsJsonArray("pages")) {
                JsonObject page = e.getAsJsonObject();
                if (page.get("kind").getAsString().equals(kind) && page.get("id").getAsString().equals(id)) {
                    String title = page.get("title").getAsString();
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                            + title + "</h1><p>" + page.get("body").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/protocol/", "").replaceFirst("\\.html$", "");
        byte[] page = html("protocol", name);
        byte[] bytes = page != null ? page : "<!DOCTYPE html><html><body>404</body></html>".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
