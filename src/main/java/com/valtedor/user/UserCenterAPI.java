/*
 * Holds the user-center configuration and the third-party login handles behind one instance that
 * is created lazily. A caller first runs init, which stores the client, host and app ids in static
 * fields and sets up the preference store; the first time only, it also creates the instance and
 * installs the Weibo SDK, and getInstance fails until then. Afterwards init3rdPartyLoginAPI builds
 * the WeChat, Weibo and Tencent login objects that the getters hand out. The static helpers open
 * the login or account screens or forward a token refresh.
 */
package com.valtedor.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtedor.user.data.UUCApi;
import com.valtedor.user.ui.AccountInfoActivity;
import com.valtedor.user.ui.QuickLoginActivity;
import com.valtedor.user.util.BaseUiListener;
import com.valtedor.user.util.ShPreUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class UserCenterAPI {
    private UserCenterAPI() {
    }

    private static UserCenterAPI instance;

    /**
     * Throws instead of creating the instance, so every caller depends on init having run first.
     */
    public static UserCenterAPI getInstance() {
        if (instance == null) {
            throw new RuntimeException("You should call UserCenterAPI.init() firstly!");
        }
        return instance;
    }

    public static final String TAG_USER_LOGIN = "UUC_USER_LOGIN";
    public static final String TAG_USER_REFRESH = "UUC_USER_REFRESH";
    public static final String TAG_USER_LOGOUT = "UUC_USER_LOGOUT";

    public static String UUC_HOST;
    public static String CLIENT_ID;
    public static String SECRET_KEY;
    public static int LOGO_ID;
    private static String tencentAppId;
    private static String WX_APP_ID;
    private static String SINA_APP_ID;

    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public Tencent getmTencent() {
        return mTencent;
    }

    public static String getTencentAppId() {
        return tencentAppId;
    }

    public static String getWXAppId() {
        return WX_APP_ID;
    }

    private IWXAPI wxApi;
    private SsoHandler mSsoHandler;
    private Tencent mTencent;

    public void handleResultData(Intent data, BaseUiListener listener) {
        Tencent.handleResultData(data, listener);
    }

    public static String getSinaAppId() {
        return SINA_APP_ID;
    }

    /**
     * Every call overwrites the static settings, but a repeat call returns before the instance is
     * rebuilt or the Weibo SDK is installed again, so later ids reach only code that reads the
     * static fields.
     */
    public static void init(Context context, String clientId, String secretKey, String UUCHost, int logoId, String tencentAppId, String wxAppId, String sinaAppId) {
        ShPreUtil.init(context.getApplicationContext());

        CLIENT_ID = clientId;
        SECRET_KEY = secretKey;
        UUC_HOST = UUCHost;
        LOGO_ID = logoId;
        UserCenterAPI.tencentAppId = tencentAppId;
        WX_APP_ID = wxAppId;
        SINA_APP_ID = sinaAppId;
        if (instance != null) {
            return;
        }
        instance = new UserCenterAPI();

        WbSdk.install(context, new AuthInfo(context, SINA_APP_ID, "https://api.weibo.com/oauth2/default.html",
                "all"));
    }

    public static void refreshToken(Context ctx, String token) {
        UUCApi.refreshToken(ctx, token);
    }

    /**
     * Expects an Activity whenever a Weibo app id is set, because the context is cast for the
     * SsoHandler. The WeChat and Weibo handles stay null when their ids are empty, while the
     * Tencent instance is created regardless.
     */
    public void init3rdPartyLoginAPI(Context context) {
        if (!TextUtils.isEmpty(getWXAppId())) {
            wxApi = WXAPIFactory.createWXAPI(context, UserCenterAPI.getWXAppId(), false);
            wxApi.registerApp(UserCenterAPI.getWXAppId());
        }
        if (!TextUtils.isEmpty(getSinaAppId())) {
            mSsoHandler = new SsoHandler((Activity) context);
        }
        mTencent = Tencent.createInstance(getTencentAppId(), context);
    }


    public static final String WX_LOGIN_BROADCAST = "WX_LOGIN_BROADCAST";

    public static void gotoUserInfoActivity(Context context, String userName) {
        context.startActivity(AccountInfoActivity.Companion.createIntent(context, userName));
    }

    public static void gotoLoginActivity(Context context) {
        context.startActivity(new Intent(context, QuickLoginActivity.class));
    }
}
