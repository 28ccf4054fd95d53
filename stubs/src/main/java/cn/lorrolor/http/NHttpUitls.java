// Stands in for the chat SDK's cn.lorrolor.http.NHttpUitls: blocking HTTP GET and POST. The answer
// is a map: "10" holds the body of a 2xx reply, "code" the HTTP status (-1 when no reply came).
package cn.lorrolor.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NHttpUitls {
    private static final NHttpUitls INSTANCE = new NHttpUitls();

    public static NHttpUitls getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> doGet(String url) {
        return request(url, null, null);
    }

    public Map<String, Object> doPost(String url, String json) {
        try {
            return request(url, json.getBytes("UTF-8"), "application/json; charset=utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a file's bytes as the body. */
    public Map<String, Object> doPostFile(String url, java.io.File file) {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return request(url, readAll(in), "application/octet-stream");
        } catch (java.io.IOException e) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", -1);
            return result;
        }
    }

    private Map<String, Object> request(String url, byte[] body, String contentType) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", -1);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            result.put("code", code);
            if (code / 100 == 2) {
                try (InputStream in = conn.getInputStream()) {
                    result.put("10", new String(readAll(in), "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
