/*
 * Sets up a SafeWebView to show hypermedia HTML and can load that HTML into it. setWebview first
 * registers a handler and initialises the safe view through setSafeWebView. It then applies the
 * WebView settings, adds a JavaScript interface and installs a WebViewClient. Last, when asked to,
 * it loads the HTML against a base URL whose Chinese characters have been percent-encoded. The
 * four-argument constructor does all of this in one call, while the no-argument one leaves it to
 * the caller.
 */
package cn.lorrolor.hypermedia.configs;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lorrolor.security.api.webview.IMethodInvokeInterface;
import cn.lorrolor.security.api.webview.SafeWebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 超媒体消息
 * 只用对接webview即可
 */

public class NHyperMsg {

    /**
     * Matches one character in the range U+4E00 to U+9FA5, and encode uses it to find the
     * characters to percent-encode.
     */
    private static final String zhPattern = "[\\u4e00-\\u9fa5]";

    /**
     * Any exception during setup is printed and swallowed, so the view may be left only partly
     * configured.
     */
    public NHyperMsg(SafeWebView webView, String hyperurl, String hyperhtml){
        try {
            setWebview(webView,hyperurl,hyperhtml,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The annotation only silences lint; this constructor does no setup, so callers must call
     * setWebview themselves.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public NHyperMsg() {

    }

    /**
     * When isLoad is false the view is fully configured but nothing is loaded, and hyperurl and
     * hyperhtml are ignored.
     */
    public void setWebview(SafeWebView mWebView, final String hyperurl, final String hyperhtml, boolean isLoad) {

        setSafeWebView(mWebView);

        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for page scripts and the interface added below to run.
        settings.setJavaScriptEnabled(true);

        settings.setSupportZoom(false);//禁用放大缩小功能
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        // 适配
        settings.setLoadWithOverviewMode(true);
        // A fully transparent background lets the host layout show through around the page
        // content.
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));// 设置背景色  

        // 开启 DOM storage API 功能  
        settings.setDomStorageEnabled(true);

        // 去掉滚动条  
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示

        // Page scripts reach the HyperJavascript instance under "lorrolor", the same name
        // setSafeWebView registers as a handler.
        mWebView.addJavascriptInterface(new HyperJavascript(), "lorrolor");

        //解决webview与输入框冲突
        mWebView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        // Network images may load; onPageFinished also turns automatic image loading back on if it
        // was off.
        settings.setBlockNetworkImage(false);
        settings.setSavePassword(false);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Defers to the default, so no request is intercepted.
                return super.shouldInterceptRequest(view, request);
            }


            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String packageName = view.getContext().getPackageName();
                PackageManager pm = view.getContext().getPackageManager();
                try {
                    // joe is non-zero when the app is built debuggable, and then the load is
                    // cancelled. Otherwise, or when the package lookup fails, the default handling
                    // applies.
                    int joe = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_DEBUGGABLE;
                    if (joe != 0x000000000) { //非0是debug版
                        handler.cancel();
                    } else {
                        super.onReceivedSslError(view, handler, error);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Removes these two named interfaces at the start of every page load.
                mWebView.removeJavascriptInterface("accessibility");
                mWebView.removeJavascriptInterface("accessibilityTraversal");
            }
        });

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if(isLoad)
            loadWeb(mWebView,hyperurl,hyperhtml);


    }


    /**
     * The same load is also reported to VdsAgent with identical arguments; the history URL is
     * null.
     */
    private void loadWeb(WebView mWebView,String hyperurl,String hyperhtml) {

        try {
            // Example: "a/中b" becomes "a/%E4%B8%ADb", while ASCII characters are left as they are.
            hyperurl = encode(hyperurl, "UTF-8");
            mWebView.loadDataWithBaseURL(hyperurl, hyperhtml, "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL((View) mWebView, hyperurl, hyperhtml, "text/html", "utf-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only matched characters are replaced. URLEncoder output has no '$' or '\', so
     * appendReplacement copies each encoded piece literally.
     */
    private String encode(String url, String charset) throws UnsupportedEncodingException {
        Pattern  p = Pattern.compile(zhPattern);
        Matcher m = p.matcher(url);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), charset));
        }

        m.appendTail(b);
        return b.toString();
    }


    /**
     * Every dispatch call gets null from the handler. Any Throwable from registration or init is
     * silently dropped.
     */
    public void setSafeWebView(final SafeWebView safeWebView) {
        try{
            IMethodInvokeInterface i = new IMethodInvokeInterface() {
                @Override
                public String dispatch(String s) {
                    return null;
                }
            };
            //设置白名单
            safeWebView.registerHandler("lorrolor");
            safeWebView.init(safeWebView.getContext(), i);

        }catch(Throwable e) {
        }
    }


}
