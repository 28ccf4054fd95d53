// Stand-in for OkGo's com.lzy.okgo.model.Progress (the library is not served): upload/download
// progress handed to the callbacks.
package com.lzy.okgo.model;

public class Progress {
    /** Bytes moved so far. */
    public long currentSize;
    /** Bytes in all, or -1 when the length is not known. */
    public long totalSize;
    /** currentSize / totalSize, 0 while the length is not known. */
    public float fraction;
    /** Bytes per second since the previous report. */
    public long speed;
}
