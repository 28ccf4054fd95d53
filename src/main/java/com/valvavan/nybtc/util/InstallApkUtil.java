/*
 * Downloads an APK into the app's disk cache directory, showing progress in a bar and two labels,
 * then launches the system installer for the saved file. Both success and failure end with
 * MyApplication.AppExit, so the app closes either way. installApk builds an ACTION_VIEW intent,
 * and its URI form depends on the Android version.
 */
package com.valvavan.nybtc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.myhttp.HttpActionImpl;
import com.valvavan.nybtc.myinterfaces.ResponseFileListener;

import java.io.File;

public class InstallApkUtil {
    public static void downloadFile(Activity context, String apkurl, ProgressBar pb, TextView tvFileSize, TextView tvFilePro) {
        String filePath = AppInfoHelper.getDiskCacheDir(context);
        // The name is fixed, so each download writes to the same file in the cache directory.
        String fileName = "chaos_2131690190.apk";
        HttpActionImpl.getInstance().downloadFile(context, apkurl, false, filePath, fileName,
                new ResponseFileListener() {

                    @Override
                    public void onSuccess(File response) {
                        // The installer intent is started before AppExit, so it is sent while the
                        // app is still running.
                        installApk(context, filePath, fileName);
                        MyApplication.getInstance().AppExit();
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        ToastUtil.showShortToast(context, "更新失败，稍后再试");
                        MyApplication.getInstance().AppExit();
                    }

                    @Override
                    public void inProgress(final long currentBytes,
                                           final long totalBytes, final float progress, final long networkSpeed) {
                        // Integer division is used throughout. For example, totalBytes 5,242,880 /
                        // 1000 = 5242, and / 1024 = 5, giving "大小:5M". The current size is shown
                        // as bytes / 1000 in kb.
                        tvFileSize.setText("大小:" + totalBytes / 1000 / 1024 + "M");
                        tvFilePro.setText("已下载:" + currentBytes / 1000 + "kb");
                        // A progress of 0.42 becomes 42, which matches the ProgressBar default
                        // maximum of 100.
                        pb.setProgress((int) (progress * 100));
                    }
                });
    }

    /**
     * 下载完成后开启一个activity安装
     *
     * @param ctx      上下文
     * @param filePath 传过来的保存apk的路径
     * @param fileName apk的名字
     */
    public static void installApk(Activity ctx, String filePath, String fileName) {
        File apkfile = new File(filePath, fileName);
        // If the file is missing, the method returns without starting anything.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".provider", apkfile);
            i.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            // The new-task flag is added only on this pre-N branch.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.setAction(Intent.ACTION_VIEW);
        ctx.startActivity(i);
    }
}
