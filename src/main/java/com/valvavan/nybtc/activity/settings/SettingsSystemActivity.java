/*
 * Shows the system settings screen: the app's version name, the current image cache size, and rows
 * that open push settings, feedback, about, or a confirm dialog for clearing the cache. onCreate
 * fills the version and cache labels, then wires the row listeners. Confirming the dialog blanks
 * the value set through LoginHelper.setKefuPhone and the cached city-tree preference, then clears
 * Glide's disk cache. It then posts a static runnable 1800 ms later through a static MyHandler
 * that holds the activity weakly; when that message arrives the handler shows a completion message
 * and reruns initCache so the label shows the new size.
 */
package com.valvavan.nybtc.activity.settings;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.mine.AboutActivity;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.util.GlideCacheUtil;
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

/**
 * 设置 - 系统设置界面
 */
public class SettingsSystemActivity extends BaseActivity {

    /**
     * Last size string read from GlideCacheUtil; starts as "0" and is overwritten by each
     * initCache call.
     */
    private String cache = "0";
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_system;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getString(R.string.mine_settings_system_title));
    }
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        initCache();
        mLoad();
        mListener();
    }

    private void mInit() {
        // Prefixes the version name with "V", so versionName 2.3.1 shows V2.3.1; if the lookup
        // fails getLocalVersion returns an empty string and the label reads just V.
        tvVersion.setText("V" + getLocalVersion());
    }

    private void initCache() {
        cache = GlideCacheUtil.getInstance().getCacheSize(this);
        // A null or empty size from GlideCacheUtil is shown as 0M; any other string is shown
        // unchanged.
        tvCache.setText(SomeUtil.isStrNull(cache) ? "0M" : cache);// 缓存大小
    }

    private void mLoad() {
    }

    private void mListener() {
        // 推送设置
        llPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SettingsSystemActivity.this.startActivity(new Intent(SettingsSystemActivity.this, SettingsPushActivity.class));

            }
        });

        // 清空缓存
        llCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clearCacheDialog();
            }
        });

        // 意见反馈
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The branch hinges on SomeUtil.isStrNormal of the stored login token: when it
                // returns false the feedback screen opens, when true HYHUtil starts the login flow
                // instead.
                if (!SomeUtil.isStrNormal(LoginHelper.getToken())) {
                    SettingsSystemActivity.this.startActivity(new Intent(SettingsSystemActivity.this, FeedbackActivity.class));
                } else {
                    HYHUtil.initLoginSDKAndGoLogin(mContext);
                }
            }
        });

        // 关于我们
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SettingsSystemActivity.this.startActivity(new Intent(SettingsSystemActivity.this, AboutActivity.class));

            }
        });
    }

    /**
     * Reads versionName of this app's own package with flags 0; any exception, such as
     * NameNotFoundException, yields an empty string instead of propagating.
     */
    private String getLocalVersion() {
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Static so the static runnable can reach it; a new instance replaces it on each confirmed
     * clear, and it reaches the activity only through a WeakReference.
     */
    private static MyHandler myHandler;
    /**
     * Sends an empty message through whichever myHandler is current when it runs, so myHandler
     * must be assigned before this runnable is posted.
     */
    private static final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    private static class MyHandler extends Handler {
        private final WeakReference<SettingsSystemActivity> mActivty;

        public MyHandler(SettingsSystemActivity activty) {
            mActivty = new WeakReference<SettingsSystemActivity>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may be garbage collected during the 1800 ms delay, so the message and
            // cache refresh run only while the weak reference still resolves.
            SettingsSystemActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.displayMessage("清理完毕");
                activity.initCache();
            }
        }
    }

    // 清空缓存
    private void clearCacheDialog() {
        // Back presses and outside touches are ignored, so only the two buttons close the dialog;
        // the three text views are looked up in the content set on the window after show.
        final Dialog myDialog = new Dialog(this, R.style.myDialogStyle);
        myDialog.show();
        VdsAgent.showDialog(myDialog);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().setContentView(R.layout.dialog_clear_cache);
        TextView tvContent = (TextView) myDialog.getWindow().findViewById(R.id.md_tv1);
        TextView tvCancel = (TextView) myDialog.getWindow().findViewById(R.id.md_tv2);
        TextView tvConfirm = (TextView) myDialog.getWindow().findViewById(R.id.md_tv3);

        tvContent.setText("确定清除本地缓存？");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                myDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 清除缓存
                displayMessage("正在清理中...");

                LoginHelper.setKefuPhone("");
                try {

                    // 城市数据缓存
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SettingsSystemActivity.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Writes an empty string rather than removing the key, and commit writes
                    // synchronously; if this throws, the listener returns before the image cache
                    // is cleared or the dialog dismissed.
                    editor.putString("costom_citytreejson", "");
                    editor.commit();


                } catch (Exception e) {
                    return;
                }

                GlideCacheUtil.getInstance().clearImageDiskCache(SettingsSystemActivity.this);

                // By this point clearImageDiskCache has already been called; the delay only paces
                // the completion message, and the dialog closes right after posting.
                myHandler = new MyHandler(SettingsSystemActivity.this);
                myHandler.postDelayed(myRunnable, 1800);
                myDialog.dismiss();

            }
        });
    }
}
