// Stand-in for HttpProxyCacheServer of AndroidVideoCache (com.danikula.videocache), which the
// registry does not serve. No local caching proxy runs: each video address is handed back as it
// is, so the player streams it from its source.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
