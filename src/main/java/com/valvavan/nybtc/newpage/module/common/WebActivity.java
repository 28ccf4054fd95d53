/*
 * Shows a web page inside an activity and lets the page reach native screens. toActivity puts a
 * Parcelable WebData with a title and URL into the intent and stores moduleType and linkId in
 * static fields. onCreate reads the WebData back and hands it to Box, which loads the URL into a
 * NewWebView and exposes JSObject to page scripts as androidController. Through that object the
 * page can go back, close, open other screens, share, recolor or hide the title bar, and ask for
 * login. After a login, onRestart rewrites the token in the URL and Box reloads the page; keyboard
 * height changes are pushed into the page as JavaScript calls.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.cart.CartActivity;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.activity.community.CommunityReportActivity;
import com.valvavan.nybtc.activity.community.TopicReleaseActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.valvavan.nybtc.newpage.F;
import com.valvavan.nybtc.newpage.base.BaseActivity;
import com.valvavan.nybtc.newpage.base.viewbox.BaseActivityBox;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;
import com.valvavan.nybtc.newpage.bean.data.User;
import com.valvavan.nybtc.newpage.module.community.user.usercenter.UserCenterActivity;
import com.valvavan.nybtc.newpage.module.mine.community.MyCommunityActivity;
import com.valvavan.nybtc.newpage.module.scheme.ContactUsActivity;
import com.valvavan.nybtc.view.SharePopupWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 打开网页
 */
public class WebActivity extends BaseActivity {

    /**
     * These are static, so every WebActivity shares them and the last toActivity call wins;
     * share() reads them when it builds the share popup.
     */
    public static int moduleType;
    public static int linkId;

    private WebData webData;

    @Override
    protected ViewBox<Object> createViewBox() {
        return new Box();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The key "data" must match the one both toActivity methods use.
        webData = getIntent().getParcelableExtra("data");
        getViewBox().bindData(webData);
    }

    /**
     * A null or empty URL returns without starting anything. The statics are reset to 0 so values
     * from an earlier five-argument call do not reach this page's share popup.
     */
    public static void toActivity(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        WebActivity.moduleType = 0;
        WebActivity.linkId = 0;

        WebData webData = new WebData(title, url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("data", webData);

        F.startActivity(context, intent);
    }

    /**
     * Works like the two-argument form but records moduleType and linkId for share(). These values
     * also overwrite the statics seen by any WebActivity that is still open.
     */
    public static void toActivity(Context context, String title, String url, int moduleType, int linkId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        WebActivity.moduleType = moduleType;
        WebActivity.linkId = linkId;

        WebData webData = new WebData(title, url);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("data", webData);

        F.startActivity(context, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Swaps the token parameter in the stored URL for the current login token, then rebinds.
        // Box reloads only if the page called toLogin(), because after the first load its filter
        // lets data through only while first or toLogin is true.
        webData.url = F.replaceAccessTokenReg(webData.getUrl(), "token", LoginHelper.getToken());
        getViewBox().bindData(webData);
    }

    @Override
    public void onBackPressed() {
        ((Box) getViewBox()).onBackPressed();
    }

    /**
     * View holder for the screen: it binds the layout, configures the WebView, and owns the flags
     * that decide when bindData reloads the page.
     */
    public static class Box extends BaseActivityBox<Object> {
        /**
         * This flag is true until the first page load. Together with toLogin it gates bindData, so
         * an ordinary rebind does not reload the page.
         */
        boolean first = true;
        boolean toLogin = false;
        /**
         * Set by the page through JSObject.fullScreen and read when each page finishes, to hide or
         * show the title bar.
         */
        public boolean mFlag = false;

        @BindView(R.id.ivBack)
        TextView ivBack;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.llTitle)
        protected LinearLayout llTitle;
        @BindView(R.id.sTitle)
        Space sTitle;
        @BindView(R.id.wv)
        protected NewWebView wv;

        protected String url;
        /**
         * Both sets are snapshots of the root layout. applyConstraintSet gets one extra
         * constraint, while resetConstraintSet keeps the original layout.
         */
        private ConstraintSet applyConstraintSet = new ConstraintSet();
        private ConstraintSet resetConstraintSet = new ConstraintSet();
        SharePopupWindow sharePopupWindow;

        @Override
        public void bindData(Object data) {
            // The first call passes because first is true. A later call, such as the one from
            // onRestart, passes only if toLogin was set: with first=false and toLogin=true it
            // loads and then clears both flags, so a second restart does nothing. Values that are
            // not WebData are dropped.
            Observable.just(data)
                    .filter(s -> first || toLogin)
                    .filter(s -> s instanceof WebData)
                    .cast(WebData.class)
                    .compose(F.ioToMain())
                    .subscribe(new Observer<WebData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WebData webData) {
                            tvTitle.setText(webData.getTitle());
                            // The same view and URL are reported to VdsAgent right after
                            // WebView.loadUrl.
                            WebView webView = wv;
                            String url = webData.getUrl();
                            webView.loadUrl(url);
                            VdsAgent.loadUrl((View) webView, url);
                            first = false;
                            toLogin = false;
                            // Stores the loaded URL in the field; the local variable url above
                            // shadows it, hence Box.this.
                            Box.this.url = webData.getUrl();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        @SuppressLint("CheckResult")
        @Override
        public void bindView() {
            // These steps run after super.bindView(), so the bound views exist: initConstraintSet
            // needs the root layout and initWebView needs wv.
            super.bindView();
            initConstraintSet();
            initWebView();

            ivBack.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                onBackPressed();
            });
            // The page must define a global getKeyboardHeight function. It receives the keyboard
            // height when the keyboard shows and 0 when it hides.
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    LogUtils.i("keyBoardShow", height);
                    evaluateJavascript("getKeyboardHeight(" + height + ")");
                }

                @Override
                public void keyBoardHide(int height) {
                    LogUtils.i("keyBoardHide", height);
                    evaluateJavascript("getKeyboardHeight(" + 0 + ")");
                }
            });
        }

        /**
         * Prefixes the script with javascript:. On SDK 18 and above it calls evaluateJavascript
         * and ignores the result; below that it loads the script as a URL and reports the load to
         * VdsAgent.
         */
        private void evaluateJavascript(String js) {
            js = "javascript:" + js;
            if (DeviceUtils.getSDKVersionCode() >= 18) {
                wv.evaluateJavascript(js, value -> {
                });
            } else {
                WebView webView = wv;
                webView.loadUrl(js);
                VdsAgent.loadUrl((View) webView, js);
            }
        }

        private void initWebView() {
            WebView webView = wv;
            WebChromeClient webChromeClient = new WebChromeClient();
            webView.setWebChromeClient(webChromeClient);
            VdsAgent.setWebChromeClient(webView, webChromeClient);
            // After every page finishes, the title bar is hidden if the page asked for full screen
            // through mFlag, and shown otherwise.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LinearLayout llTitle = Box.this.llTitle;
                    int visibility = mFlag ? View.GONE : View.VISIBLE;
                    llTitle.setVisibility(visibility);
                    VdsAgent.onSetViewVisibility((View) llTitle, visibility);
                }
            });
            WebSettings webSettings = wv.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, lets a secure page load some insecure content, which the
                // WebView would otherwise block by default.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // JavaScript is enabled above, so page scripts can call JSObject's
            // @JavascriptInterface methods through the window name androidController.
            object = new JSObject();
            wv.addJavascriptInterface(object, "androidController");
        }

        private void initConstraintSet() {
            applyConstraintSet.clone((ConstraintLayout) getRootView());
            resetConstraintSet.clone((ConstraintLayout) getRootView());
            // Only applyConstraintSet gets this extra link, which attaches the bottom of sTitle to
            // the top of llTitle.
            applyConstraintSet.connect(R.id.sTitle, ConstraintSet.BOTTOM, R.id.llTitle, ConstraintSet.TOP);
        }

        /**
         * Switches the root layout between the two cloned sets. It relies on initConstraintSet
         * having cloned them first.
         */
        private void fullScreen(boolean isFullScreen) {
            if (isFullScreen) {
                applyConstraintSet.applyTo((ConstraintLayout) getRootView());
            } else {
                resetConstraintSet.applyTo((ConstraintLayout) getRootView());
            }
        }

        /**
         * Steps back through the WebView history while there is any, and finishes the activity
         * only when the history is empty. Both the back arrow and the system back key route here.
         */
        public void onBackPressed() {
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                getActivity().finish();
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_web;
        }

        protected JSObject object;

        public class JSObject {

            protected JSObject() {
            }

            @JavascriptInterface
            public void share(String extraData) {
                // A null or empty extraData is filtered out, and no popup is shown.
                Observable.just(extraData)
                        .filter(s -> !TextUtils.isEmpty(s))
                        .compose(F.ioToMain())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String s) {
                                // Any popup that is already showing is dismissed before a new one
                                // replaces it, so at most one is open at a time.
                                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                                    sharePopupWindow.dismiss();
                                    sharePopupWindow = null;
                                }
                                // The string from the page gets &isShare=1 appended to it.
                                // moduleType and linkId come from the statics set by toActivity.
                                sharePopupWindow = new SharePopupWindow(getActivity(), getActivity().getWindow(), extraData + "&isShare=1", moduleType, linkId);
                                PopupWindow popupWindow = sharePopupWindow;
                                View rootView = getRootView();
                                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                                VdsAgent.showAtLocation(popupWindow, rootView, Gravity.BOTTOM, 0, 0);
                                sharePopupWindow.setDoActionInterface(data -> {
                                });
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @JavascriptInterface
            public void fullScreen(boolean flag) {
                // Only records the request. The title bar changes at the next onPageFinished, not
                // right away.
                mFlag = flag;
            }

            @JavascriptInterface
            public void setTitleBarColor(@ColorInt int color) {
                // Posting to the view moves the change onto the UI thread. The bar is made visible
                // even if full screen had hidden it.
                Box.this.llTitle.post(() -> {
                    LinearLayout llTitle = Box.this.llTitle;
                    llTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) llTitle, View.VISIBLE);
                    Box.this.llTitle.setBackgroundColor(color);
                });
            }

            @JavascriptInterface
            public void back() {
                // Unlike Box.onBackPressed, this never finishes the activity; when there is no
                // history it does nothing.
                Observable.just(1)
                        .compose(F.ioToMain())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                if (wv.canGoBack()) {
                                    wv.goBack();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @JavascriptInterface
            public void close() {
                // Finishes the activity whether or not the WebView has history.
                getActivity().finish();
            }

            @JavascriptInterface
            public void toCustomizationActivity(String topicid) {
                CommunityDetailActivity.toCustomizationActivity(getContext(), topicid);
            }

            @JavascriptInterface
            public void toMyCommunityActivity() {
                MyCommunityActivity.toActivity(getContext());
            }

            @JavascriptInterface
            public void toTopicReleaseActivity() {
                TopicReleaseActivity.toActivity(getContext());
            }

            @JavascriptInterface
            public void toCommunityReportActivity(String topicId, String commentId, String replyId) {
                Intent intent = new Intent(getContext(), CommunityReportActivity.class);
                intent.putExtra("topicid", topicId);
                if (!TextUtils.isEmpty(commentId)) {
                    intent.putExtra("commentid", commentId);
                }
                if (!TextUtils.isEmpty(replyId)) {
                    intent.putExtra("replyid", replyId);
                }
                F.startActivity(getContext(), intent);
            }

            @JavascriptInterface
            public void toGoodsDetailActivity(String productId, String shopid) {
                GoodDetailActivity.toActivity(getContext(), productId, shopid);
            }

            @JavascriptInterface
            public void toUserCenterActivity(String userId, String userType) {
                // Both ids arrive as strings and go through Integer.parseInt. A null or
                // non-numeric value throws NumberFormatException before the user center screen
                // opens.
                User user = new User();
                user.setUserId(Integer.parseInt(userId));
                user.setUserType(Integer.parseInt(userType));
                UserCenterActivity.toActivity(getContext(), user);
            }

            @JavascriptInterface
            public void toContactUsActivity() {
                ContactUsActivity.toActivity(getContext());
            }

            @JavascriptInterface
            public void toEditPostActivity(int topicId) {
                TopicReleaseActivity.toActivity(getContext(), topicId);
            }

            @JavascriptInterface
            public void toCartActivity() {
                CartActivity.toActivity(getContext());
            }

            @JavascriptInterface
            public void toShopDetailActivity(String shopId) {
                ShopActivity.toActivity(getContext(), shopId);
            }

            @JavascriptInterface
            public void toLogin() {
                // Setting toLogin lets the next bindData, which onRestart calls when the user
                // returns, reload the page with the new token.
                toLogin = true;
                MyApplication.getInstance().reLogin(getContext());
            }

            @JavascriptInterface
            public void showInput() {
                KeyboardUtils.showSoftInput(getActivity());
            }
        }
    }

    /**
     * Carries the title and URL through the intent. url is package-visible so that onRestart can
     * replace it in place.
     */
    public static class WebData implements Parcelable {
        String title;
        String url;

        public WebData(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, title then url, must match the read order in WebData(Parcel).
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        protected WebData(Parcel in) {
            this.title = in.readString();
            this.url = in.readString();
        }

        /**
         * Parcelable needs this creator so that getParcelableExtra can rebuild a WebData from the
         * parcel.
         */
        public static final Parcelable.Creator<WebData> CREATOR = new Parcelable.Creator<WebData>() {
            @Override
            public WebData createFromParcel(Parcel source) {
                return new WebData(source);
            }

            @Override
            public WebData[] newArray(int size) {
                return new WebData[size];
            }
        };
    }

}
