// Stand-in for OkGo 3 (com.lzy.okgo.OkGo; the library is not served): builds requests that run
// on the served OkHttp 3 client and call back on the main thread, with tag-based cancelling and a
// small in-memory answer cache for CacheMode.REQUEST_FAILED_READ_CACHE.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** cache key -> {body, time kept in ms} */
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** Cancels every queued or running request made with this tag; they call nothing back. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void putCache(String key, Object body) {
        cache.put(key, new Object[]{body, System.currentTimeMillis()});
    }

    /** The kept body for key, or null when there is none or it is older than maxAge ms (< 0: any age). */
    public Object getCache(String key, long maxAge) {
        Object[] entry = cache.get(key);
        if (entry == null) return null;
        if (maxAge >= 0 && System.currentTimeMillis() - (Long) entry[1] > maxAge) return null;
        return entry[0];
    }
}
