// Stand-in for Luban (top.zibin.luban), the image compressor, which the registry does not serve.
// launch() works through the loaded paths one after another on a background thread. A file of at
// most ignoreBy KB is handed back as it is; a larger one is decoded at a size whose long side is
// at most MAX_SIDE px, written as a JPEG (a PNG, keeping transparency, as a PNG) into the target
// folder, and that new file is handed back. The listener hears onStart once, then onSuccess or
// onError for each path, on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 75;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreByKb = kb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        final List<String> work = new ArrayList<>(paths);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : work) {
                    File result = null;
                    Throwable error = null;
                    try {
                        result = compress(new File(path), dir);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final File file = result;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) return;
                            if (failure != null) listener.onError(failure);
                            else listener.onSuccess(file);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress(File source, File dir) throws IOException {
        if (!source.isFile()) {
            throw new IOException("No such image file: " + source);
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        boolean png = "image/png".equals(options.outMimeType);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        File target = new File(dir, UUID.randomUUID() + (png ? ".png" : ".jpg"));
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
