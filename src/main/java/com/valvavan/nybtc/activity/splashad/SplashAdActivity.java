/*
 * Full-screen splash ad that shows the advertisement image passed in the launch intent and counts
 * down from 4 seconds. A background thread decrements qitime once per second and pings QiHandler,
 * which runs on the main thread, updates the countdown label and opens MainActivity when the count
 * reaches zero. Tapping the image opens BrowserActivity with the same ad and from=3, tapping the
 * timer skips to MainActivity, and each route finishes this activity.
 */
package com.valvavan.nybtc.activity.splashad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.AdvertiseStartBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 启动广告页
 */

public class SplashAdActivity extends BaseActivity {

    /**
     * Seconds left, written by the countdown thread and read by QiHandler on the main thread: 4
     * shows 4, then 3, 2 and 1, and at 0 the handler navigates instead of updating.
     */
    private int qitime = 4;
    private Thread qithread;
    private QiHandler qiHandler;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mInit() {
        // 全屏，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        advertising = (AdvertiseStartBean.ResultBean.ListBean) intent.getSerializableExtra("advertising");
        // The image is loaded only when an ad with a non-null ad_code was passed; otherwise
        // nothing is loaded but the countdown still runs.
        if (advertising != null) {
            if (advertising.getAd_code() != null) {
                GlideImageLoader.getInstance().displayImage(this, advertising.getAd_code(), iv, true, 0, 0);
            }
        }

        qithread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop stops once qitime reaches 0, so starting from 4 it sends four messages,
                // the last one seeing the zero that triggers navigation.
                while (qitime != 0) {
                    try {
                        Thread.sleep(1000);
                        qitime = qitime - 1;
                        qiHandler.sendEmptyMessage(0);
                    } catch (Exception e) {

                    }
                }
            }
        });
        // Created here on the main thread, so it binds to the main Looper, and before
        // qithread.start so the first send never finds a null field.
        qiHandler = new QiHandler();

        tvTime.setText(qitime + "");
        qithread.start();
    }

    private void mListener() {
        iv.setOnClickListener(listener);
        llTime.setOnClickListener(listener);
    }

    private AdvertiseStartBean.ResultBean.ListBean advertising;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.iv:
                    qiGo(true);
                    break;
                case R.id.ll_time:
                    qiGo(false);
                    break;
            }
        }
    };


    private void qiGo(boolean isGo) {
        Intent intent = new Intent();
        if (isGo) {
            intent.setClass(this, BrowserActivity.class);
            // Forwards the original serialized extra from the launch intent rather than the parsed
            // advertising field, together with from=3.
            intent.putExtra("advertising", getIntent().getSerializableExtra("advertising"));
            intent.putExtra("from", 3);
            startActivity(intent);
        } else {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qithread != null) {
            qithread = null;
            qiHandler = null;
        }
    }

    public class QiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (qitime == 0) {
                    // 时间用完了
                    qiGo(false);
                } else {
                    // 更新时间
                    tvTime.setText("" + qitime);
                }
            } catch (Exception e) {
            }
        }
    }

    private void mLoad() {
    }
}
