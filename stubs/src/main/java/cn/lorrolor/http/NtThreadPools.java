// Stands in for the chat SDK's cn.lorrolor.http.NtThreadPools: one shared pool for background work.
package cn.lorrolor.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NtThreadPools {
    private static final NtThreadPools INSTANCE = new NtThreadPools();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static NtThreadPools getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThread() {
        return pool;
    }
}
