// Stand-in for Luban's compression callback (top.zibin.luban), which the registry does not serve.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
