package com.valvavan.nybtc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.lorrolor.api.Lorrolor;

import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.valtedor.hbase.config.HaierPayConfig;
import com.valtedor.paybase.config.PayBaseConfig;
import com.valtedor.user.UserCenterAPI;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.constant.URLAPI;
import com.valvavan.nybtc.myhelper.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app: sets up sign-in state, the pay modules and the chat SDK at start, keeps the open screens (BaseActivity
 * adds and removes itself) and the chat's unread count.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static HttpProxyCacheServer proxy;

    private final List<Activity> activities = new ArrayList<>();
    private int xnUnreadCount;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // blankj's utilities (SPUtils, PathUtils, ...) are given the application before any use,
        // which may come on a background thread
        Utils.init(this);
        LoginHelper.init();
        PayBaseConfig.getInstance().initPayBaseConfig(this, Constants.PAY_URL_TYPE, Constants.PAY_APP_KEY,
                Constants.PAY_SIGN_KEY, Constants.PAY_LOGIN_WECHAT_ID);
        HaierPayConfig.getInstance().initPayConfig(this, Constants.PAY_LOGIN_WECHAT_ID, URLAPI.URL + "wechat_pay");
        Lorrolor.getInstance().initSDK(this, Lorrolor.SITE_ID);
    }

    /** The parameters every request to the app's server carries: the sign-in token. */
    public Map<String, String> getPostParms() {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginHelper.getToken());
        return params;
    }

    /**
     * Sets up the sign-in module and opens sign-in, as HYHUtil.initLoginSDKAndGoLogin does. From a
     * context that is no screen (the application), the newest open screen starts it.
     */
    public void reLogin(Context context) {
        if (!(context instanceof Activity) && !activities.isEmpty()) {
            context = activities.get(activities.size() - 1);
        }
        UserCenterAPI.init(context, Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST,
                R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
        UserCenterAPI.gotoLoginActivity(context);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Forgets the screen and closes it if it is still open. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Closes every open screen of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** Closes every open screen. */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /** Unread customer-service chat messages. */
    public int getXNUnreadCount() {
        return xnUnreadCount;
    }

    /** The video cache proxy for goods videos, made on first use. */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
