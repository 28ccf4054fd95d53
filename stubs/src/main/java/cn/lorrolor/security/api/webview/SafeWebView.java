// Stands in for the chat SDK's cn.lorrolor.security.api.webview.SafeWebView: a WebView whose page
// reaches the app only through one named bridge object with a single dispatch(String) method.
package cn.lorrolor.security.api.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    private String handlerName = "lorrolor";

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String name) {
        this.handlerName = name;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void init(Context context, final IMethodInvokeInterface invoker) {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String dispatch(String s) {
                return invoker.dispatch(s);
            }
        }, handlerName);
    }
}
