/*
 * Shows a page from a URL passed in the Intent, in a JavaScript-enabled WebView with a back button
 * that finishes the activity. onCreate runs setup, then the load, then listener wiring, in that
 * order. The load shows a progress dialog that a weak-referencing handler dismisses one second
 * later, whether or not the page has finished. Links that match one article path open in a
 * separate BrowserActivity, and all other links load in this WebView.
 */
package com.valvavan.nybtc.activity.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;

import java.lang.ref.WeakReference;

public class BrowserNoTitleActivity extends BaseActivity {
    /**
     * Each mLoad replaces it with a handler for the newest activity; the delayed message stays with
     * the handler that sent it.
     */
    private static MyHandler myHandler;
    @BindView(R.id.iv_back)
    TextView ivBack;
    /**
     * Set to 1 when the extra is absent; mInit reads it, but nothing else in this class uses it.
     */
    private int isTitle = 1;
    private String title = "海优禾";
    private String url = "";
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_no_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    /**
     * Intent extras replace the field defaults, and getStringExtra returns null when an extra is
     * missing, so title and url can become null.
     */
    private void mInit() {
        this.isTitle = getIntent().getIntExtra("isTitle", 1);
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
        this.webview.setVerticalScrollBarEnabled(false);
        WebSettings settings = this.webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // The plugin and zoom-control settings are applied only on API 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDisplayZoomControls(false);
        }
    }

    private void mLoad() {
        try {
            this.webview.loadUrl(this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown after the load call has started, and the handler sends message 0
        // after 1000 ms to close it.
        dialogShow();
        myHandler = new MyHandler(this);
        myHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void mListener() {
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserNoTitleActivity.this.finish();
            }
        });
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // indexOf > 0 requires the fragment to appear after index 0, so a URL that starts
                // with it stays in this WebView. Both branches return true, so this client handles
                // every navigation itself.
                if (url.indexOf("article.html?id=26") > 0) {
                    Intent it = new Intent(BrowserNoTitleActivity.this, BrowserActivity.class);
                    it.putExtra("title", "如何获得经验");
                    it.putExtra("url", url);
                    BrowserNoTitleActivity.this.startActivity(it);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BrowserNoTitleActivity> mActivty;

        public MyHandler(BrowserNoTitleActivity activity) {
            this.mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be garbage collected; if it is gone when
            // the message arrives, the dismiss is skipped.
            BrowserNoTitleActivity activity = this.mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }
}
