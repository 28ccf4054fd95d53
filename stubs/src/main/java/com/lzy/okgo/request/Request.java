// Stand-in for OkGo's request builder base (the library is not served): tag, cache settings and
// headers, and execute, which runs the call on OkHttp and hands the result to the callback on the
// main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    private final String method;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private final Map<String, String> headers = new LinkedHashMap<>();

    Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** How long (ms) a kept answer may stand in for a failed call; not set: any age. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The body to send, or null for none. */
    RequestBody body(AbsCallback<T> callback) {
        return null;
    }

    HttpUrl.Builder urlBuilder() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        return parsed.newBuilder();
    }

    public void execute(final AbsCallback<T> callback) {
        final String key = cacheKey != null ? cacheKey : url;
        final boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder().build()).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
            request = builder.method(method, body(callback)).build();
        } catch (final RuntimeException e) {
            okGo.runOnMain(() -> callback.onError(new Response<T>(null, null, e)));
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) failed(call, null, e);
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response raw) {
                try {
                    if (call.isCanceled()) return;
                    // Any status outside 200–299 counts as a failure here; OkGo itself fails only
                    // 404 and 5xx answers and hands other codes to convertResponse.
                    if (!raw.isSuccessful()) {
                        failed(call, raw, null);
                        return;
                    }
                    final T body = callback.convertResponse(raw);
                    // Kept answers live only in OkGo's in-memory map in this stub and are lost
                    // with the process; OkGo's own cache stores them in its database.
                    if (useCache) okGo.putCache(key, body);
                    okGo.runOnMain(() -> {
                        if (!call.isCanceled()) callback.onSuccess(new Response<>(body, raw, null));
                    });
                } catch (Throwable t) {
                    failed(call, raw, t);
                } finally {
                    raw.close();
                }
            }

            private void failed(final Call call, final okhttp3.Response raw, final Throwable t) {
                final Object kept = useCache ? okGo.getCache(key, cacheTime) : null;
                okGo.runOnMain(() -> {
                    if (call.isCanceled()) return;
                    if (kept != null) callback.onCacheSuccess(new Response<>((T) kept, null, null));
                    else callback.onError(new Response<T>(null, raw, t));
                });
            }
        });
    }
}
