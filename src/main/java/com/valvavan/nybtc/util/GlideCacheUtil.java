package com.valvavan.nybtc.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image disk cache.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** The cache size in megabytes with two decimals, e.g. "1.50M". */
    public String getCacheSize(Context context) {
        long bytes = size(Glide.getPhotoCacheDir(context));
        return String.format(Locale.US, "%.2fM", bytes / 1024.0 / 1024.0);
    }

    /** Clears the disk cache on a worker thread, as Glide requires. */
    public void clearImageDiskCache(final Context context) {
        final Context app = context.getApplicationContext();
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
