/*
 * Base activity that applies a stored theme before subclasses build their views, and offers one
 * shared loading dialog. Both dialog methods post their work to the UI thread, so they may be
 * called from worker threads such as the payment poll thread.
 */
package com.valtedor.paybase.ui;

import app.ui.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtedor.paybase.R;
import com.valtedor.paybase.util.ShPreUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BaseActivity extends AppCompatActivity {
    public Context context;
    public LoadingDialog dialog;

    /**
     * 隐藏等待框
     */
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 显示等待框
     */
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on first show and then reused; the isShowing check stops
                // repeated calls from showing it again.
                if (dialog == null) {
                    dialog = new LoadingDialog(context);
                }
                if (dialog.isShowing()) {
                    return;
                }
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //暂存主题id
        int themeId =  ShPreUtil.getInt("themeId", -1);
        // The stored value 1 picks GreenTheme; any other value, including the -1 default when
        // nothing is stored, picks BlueTheme. This runs before subclasses call setContentView, so
        // their layouts get the theme.
        switch (themeId){
            case 1:
                setTheme(R.style.GreenTheme);
                break;
            default:
                setTheme(R.style.BlueTheme);
                break;
        }
    }
}
