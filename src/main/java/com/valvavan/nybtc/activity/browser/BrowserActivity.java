package com.valvavan.nybtc.activity.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.abase.BaseActivity;
import com.valvavan.nybtc.activity.MainActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.activity.mine.MineOrderActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.module.common.WebActivity;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.newpage.module.farm.detail.FarmDetailActivity;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.AdvertiseStartBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

public class BrowserActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private int isTitle = 1;//是否需要加载原生标题
    private int main = 0;//主activity
    private String title = "";//标题
    private String url = "";//网址
    /**
     * Only the values 3 and 4 change behaviour in this class, and any other value leaves the
     * default behaviour.
     */
    private int from = 0;//来自哪个
    private String admission = "";
    private String shopId = "";//店铺id
    private String carId = "";//购物车id
    /**
     * When present, this overrides the title and url extras in mInit.
     */
    private AdvertiseStartBean.ResultBean.ListBean advertising;//启动页广告的实体类


    @Override
    protected void onBackClick() {
        super.onBackClick();
        // The main and from conditions are checked independently, and finish always runs
        // afterwards.
        if (main == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (from == 3) {
            doNext();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key applies the from == 3 rule but not the main rule, finishes, and
        // still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (from == 3) {
                doNext();
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void doNext() {
        Intent intent = new Intent();
        intent.setClass(BrowserActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // The title is set only when it is non-empty, so a missing extra keeps whatever text the
        // base class placed in the title view.
        if (!SomeUtil.isStrNull(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInit();
        mLoad();
        mListener();
    }

    private void mListener() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("kkk", "...reload.url:" + url);
                // The 8 added characters skip "shop_id=". For "...?shop_id=12" the id becomes
                // "12", and any text after it, such as later parameters, is kept in the id.
                if (!TextUtils.isEmpty(url) && url.contains("shop_id")) {
                    String shopId = url.substring(url.indexOf("shop_id") + 8);
                    Intent intent = new Intent(BrowserActivity.this, ShopActivity.class);
                    intent.putExtra("shop_id", shopId);
                    startActivity(intent);
                    return true;
                }
                // Only an exact string match triggers this. It opens the order list at tab index 2
                // and closes the browser, so back does not return to the payment page.
                if ("http://203.0.113.10:9090//#/PaymentSuccess?target=http://203.0.113.10:9090//".equals(url)) {
                    Intent intent = new Intent(BrowserActivity.this, MineOrderActivity.class);
                    intent.putExtra("currentItem", 2);
                    startActivity(intent);
                    finish();
                    return true;
                }
                // Loading the URL here and returning true keeps every other link inside this
                // WebView instead of handing it to an outside browser.
                view.loadUrl(url);
                VdsAgent.loadUrl(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every page finish, so the jump button's visibility follows from on
                // each load.
                if (from == 4) {
                    tvJump.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvJump, View.VISIBLE);
                } else {
                    tvJump.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvJump, View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("kkk", "...web.fail:" + description + "...failingUrl:" + failingUrl);
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_jump:
                // Opens MainActivity at index 2 and closes this page.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("currentIndex", 2);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void mInit() {
        isTitle = getIntent().getIntExtra("isTitle", 1);
        main = getIntent().getIntExtra("main", 0);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        from = getIntent().getIntExtra("from", 0);
        admission = getIntent().getStringExtra("admission");
        shopId = getIntent().getStringExtra("shopId");
        carId = getIntent().getStringExtra("carId");
        advertising = (AdvertiseStartBean.ResultBean.ListBean) getIntent().getSerializableExtra("advertising");

        // The advertisement's name and link replace both extras, even when they were given.
        if (advertising != null) {
            title = advertising.getAd_name();
            url = advertising.getAd_link();
        }
        webview.setVerticalScrollBarEnabled(false);
        // Compatibility mode lets an https page load some http content on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = webview.getSettings();
        // 设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom stays on through the built-in zoom controls, but the on-screen zoom buttons
        // are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }

        // The prefix is added after any advertisement override, so the advertisement link is
        // normalized too.
        url = checkHttp(url);
    }

    private void mLoad() {
        try {
            webview.loadUrl(url);
            VdsAgent.loadUrl(webview, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog closes after a fixed 1000 ms through the handler, whether or not the
        // page has finished.
        dialogShow();
        myHandler = new MyHandler(this);
        myHandler.postDelayed(myRunnable, 1000);
    }

    /**
     * The runnable is static and reads the static myHandler only when it runs, so the message goes
     * to the handler created most recently.
     */
    private final static Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendMessage(myHandler.obtainMessage());
        }
    };

    private static MyHandler myHandler;

    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps the handler from holding the activity alive. If the activity
         * has been collected, the message does nothing.
         */
        private final WeakReference<BrowserActivity> mActivty;

        public MyHandler(BrowserActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowserActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                activity.dialogDismiss();
            }
        }
    }

    private String checkHttp(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = "http://" + url;
            }
        }
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    public static void toActivity(Context context, String url, String title) {
        // A null or empty title returns without starting anything, even when a URL is given.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        F.startActivity(context, intent);
    }
    //农场详情入口
    public static void toFarmDetail(Context context, int id) {
        // The URL is the farm detail page, then the id, the current login token and isShare=1. The
        // id is also passed separately.
        FarmDetailActivity.toActivity(context, "农场详情", URLAPI.farm_detail_h5 + id + "&token=" + LoginHelper.getToken() + "&isShare=1", 1, id);
    }

    //社区详情入口
    public static void toPostDetail(Context context, int id) {
        PostDetailActivity.toActivity(context, id);
    }

    //社区详情入口
    public static void toPostDetail(Context context, int id, String model) {
        // The same as the post-detail overload above, but this one opens a web page whose URL
        // carries the token and the given model.
        WebActivity.toActivity(context, "社区详情", URLAPI.post_detail_h5 + id + "&token=" + LoginHelper.getToken() + "&model=" + model);
    }

    //方案详情入口
    public static void toSchemeDetail(Context context, int id) {
        // The scheme detail URL is the id followed by the current token. The values 2 and id are
        // passed to WebActivity beside it.
        WebActivity.toActivity(context, "农田物联网解决方案", URLAPI.scheme_detail_h5 + id + "&token=" + LoginHelper.getToken(), 2, id);
    }
}
