// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode (the library is not served): the two modes
// the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always asks the network; nothing is read from or written to the cache. */
    NO_CACHE,
    /** Asks the network and keeps a good answer; on failure a fresh enough kept answer is used. */
    REQUEST_FAILED_READ_CACHE
}
