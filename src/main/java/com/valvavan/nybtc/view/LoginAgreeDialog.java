/*
 * An agreement dialog that loads a page into a WebView and shows text with two clickable links
 * that open BrowserActivity. onCreate sets the layout and full width, then initView wires the
 * WebView, builds the link text and starts the page load. Confirming dismisses the dialog and
 * reports 1 to the DoActionInterface. Cancelling dismisses it, finishes the host Activity and
 * reports 0. The listener is optional and is only told of a choice if it was set through
 * setDoActionInterface before the tap.
 */
package com.valvavan.nybtc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.util.LogUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LoginAgreeDialog extends Dialog {

    /**
     * Held as an Activity rather than a plain Context because cancel calls finish on it.
     */
    private Activity context;
    private TextView tv_cancel, tv_sure, tv_title;
    private TextView tvPrivacy;
    private WebView webView;
    private DoActionInterface doActionInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_agree);
        Window window = LoginAgreeDialog.this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // initView runs after setContentView, because every view it looks up lives in that layout.
        initView();
    }

    public LoginAgreeDialog(Activity ctx) {
        super(ctx, R.style.MyDialog);
        context = ctx;

    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_title = findViewById(R.id.tv_title);
        tvPrivacy = findViewById(R.id.tv_privacy);

        webView = findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are turned on for the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // These two settings are guarded by API level 11; pinch zoom stays enabled while the
        // on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following links tapped inside the page;
                // the URL is only logged.
                LogUtils.e("kkk", "...reload.url:" + url);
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

        setTvPrivacy();
        mLoad();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes first, then the listener hears choice 1.
                dismiss();
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(1);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // The Activity is told to finish before the listener hears 0, so the listener runs
                // while the Activity is already finishing.
                context.finish();
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(0);
                }
            }
        });

        // Only outside taps are blocked here; cancelable is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }


    /**
     * 设置协议文字
     */
    private void setTvPrivacy() {
        // The spans use fixed character offsets into this string resource, so they must move
        // whenever its text changes. setSpan throws IndexOutOfBoundsException if the string is
        // shorter than 36 characters.
        SpannableString spannableStr = new SpannableString(context.getString(R.string.register_agree_dialog));
        spannableStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(context.getResources().getColor(R.color.main));
                //设置下划线
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                // Opens BrowserActivity with a title and the about_us URL suffixed with "1"; the
                // second span uses the suffix "2".
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "示例平台服务协议");
                intent.putExtra("url", URLAPI.about_us + "1");
                context.startActivity(intent);
            }
        }, 14, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(context.getResources().getColor(R.color.main));
                //设置下划线
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("title", "示例隐私权政策");
                intent.putExtra("url", URLAPI.about_us + "2");
                context.startActivity(intent);
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the press color on the links, and LinkMovementMethod is
        // what lets the ClickableSpans receive taps at all.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(spannableStr);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void mLoad() {
        try {
            // Both calls get the same URL, and any exception they raise is only printed.
            webView.loadUrl(URLAPI.register_agree);
            VdsAgent.loadUrl((View) webView, URLAPI.register_agree);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }


    /**
     * flag is 1 for confirm and 0 for cancel.
     */
    public interface DoActionInterface {
        public void doChoseAction(int flag);
    }

}
