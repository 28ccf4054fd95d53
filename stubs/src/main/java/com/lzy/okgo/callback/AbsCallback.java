// Stand-in for OkGo's callback base (the library is not served): turns the raw answer into T on
// the network thread; the on* methods run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Reads the body of a successful answer; runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Counts bytes moved and reports them at most every 100 ms, and once at the end. */
    static final class Meter {
        private final Progress progress = new Progress();
        private long lastTime = System.currentTimeMillis();
        private long lastSize;

        Meter(long totalSize) {
            progress.totalSize = totalSize;
        }

        Progress add(long bytes) {
            progress.currentSize += bytes;
            long now = System.currentTimeMillis();
            boolean done = progress.totalSize > 0 && progress.currentSize >= progress.totalSize;
            if (now - lastTime < 100 && !done) return null;
            Progress p = new Progress();
            p.currentSize = progress.currentSize;
            p.totalSize = progress.totalSize;
            p.fraction = progress.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0;
            p.speed = (p.currentSize - lastSize) * 1000 / Math.max(1, now - lastTime);
            lastTime = now;
            lastSize = p.currentSize;
            return p;
        }
    }

    /** Wraps an upload body so that the bytes written are reported through uploadProgress. */
    public okhttp3.RequestBody countUpload(final okhttp3.RequestBody body) {
        return new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws java.io.IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws java.io.IOException {
                final Meter meter = new Meter(contentLength());
                okio.BufferedSink counting = okio.Okio.buffer(new okio.ForwardingSink(sink) {
                    @Override
                    public void write(okio.Buffer source, long byteCount) throws java.io.IOException {
                        super.write(source, byteCount);
                        final Progress p = meter.add(byteCount);
                        if (p != null) OkGo.getInstance().runOnMain(() -> uploadProgress(p));
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    /** Counts a download and reports it through downloadProgress. */
    void downloaded(Meter meter, long bytes) {
        final Progress p = meter.add(bytes);
        if (p != null) OkGo.getInstance().runOnMain(() -> downloadProgress(p));
    }
}
