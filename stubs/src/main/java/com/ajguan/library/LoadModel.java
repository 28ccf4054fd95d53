// Stand-in for EasyRefreshLayout's com.ajguan.library.LoadModel (the library is not served).
package com.ajguan.library;

public enum LoadModel {
    /** Pulling up at the end of the content loads more (the default). */
    COMMON_MODEL,
    /** No load-more. */
    NONE
}
