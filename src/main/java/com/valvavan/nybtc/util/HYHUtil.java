/*
 * Static helpers shared by screens: they route a banner tap to a web page or a detail screen by a
 * type code, show a struck-through original price, and drive UserCenterAPI for login.
 * UserCenterAPI.init runs in initLoginSDK, and the combined methods call it before opening the
 * login or profile screen.
 */
package com.valvavan.nybtc.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtedor.user.UserCenterAPI;
import com.valtedor.user.util.ShPreUtil;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.constant.Constants;
import com.valvavan.nybtc.myhelper.LoginHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class HYHUtil {
    /**
     * An empty bannerType opens bannerUrl in a web page titled "详情", but only if the URL is
     * non-empty. Otherwise "1" opens a farm detail and "2" opens a post detail, each with
     * Integer.parseInt(bannerTarget), so a non-numeric target throws NumberFormatException. "3"
     * passes the raw target to goods details, and any other code does nothing. For example, type
     * "2" with target "15" opens post 15.
     */
    public static void bannerRouter(Context mContext, String bannerType, String bannerTarget, String bannerUrl) {
        if(TextUtils.isEmpty(bannerType)){
            if(!SomeUtil.isStrNull(bannerUrl))
                StartActivityManger.startWebActivity(mContext,"详情", bannerUrl);
            return;
        }
        switch (bannerType){
            case "1":
                StartActivityManger.startFarmDetailActivity(mContext, Integer.parseInt(bannerTarget));
                break;
            case "2":
                StartActivityManger.startPostDetailActivity(mContext, Integer.parseInt(bannerTarget));
                break;
            case "3":
                StartActivityManger.startGoodsDetailsActivity(mContext, bannerTarget, "");
                break;
        }
    }


    /**
     * The label is shown only when SomeUtil.isStrNormal(price) returns false; then "12.5" is shown
     * as "¥12.5". In the other case INVISIBLE is used rather than GONE, so the label still takes
     * its space in the layout.
     */
    public static void setOldPriceSpec(TextView tvOldPrice, String price) {
        if(!SomeUtil.isStrNormal(price)){
            tvOldPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvOldPrice, View.VISIBLE);
            // setFlags replaces the paint's whole flag set with exactly these two flags,
            // strike-through and anti-aliasing.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 删除线
            tvOldPrice.setText("¥"+price);
        }else {
            tvOldPrice.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvOldPrice, View.INVISIBLE);
        }

    }

    /**
     * 跳转登录界面
     *
     * @param mContext
     */
    public static void goLogin(Context mContext) {
        UserCenterAPI.gotoLoginActivity(mContext);
    }

    /**
     * 跳转到完善信息
     *
     * @param mContext
     */
    public static void goSetting(Context mContext) {
        // The profile screen gets the current token from LoginHelper, so this assumes a user is
        // already logged in.
        UserCenterAPI.gotoUserInfoActivity(mContext, LoginHelper.getToken());
    }

    /**
     * 功能：初始化登录
     */
    public static void initLoginSDK(Context mContext) {
        // This registers the client id, secret, host, logo and third-party login keys from
        // Constants. The combined methods below call it before opening a user-center screen.
        UserCenterAPI.init(mContext, Constants.LOGIN_CLIENT_ID, Constants.LOGIN_CLIENT_SECRET, Constants.LOGIN_CLIENT_HOST,
                R.mipmap.logo, Constants.LOGIN_QQ_ID, Constants.PAY_LOGIN_WECHAT_ID, Constants.LOGIN_WEIBO_KEY);
    }

    /**
     * 功能：初始化登录并跳转至登录界面
     */
    public static void initLoginSDKAndGoLogin(Context mContext) {
        initLoginSDK(mContext);
        goLogin(mContext);
    }

    /**
     * It keeps the same init-then-navigate order as initLoginSDKAndGoLogin, here for the profile
     * screen.
     */
    public static void initLoginSDKAndGoSetting(Context mContext) {
        initLoginSDK(mContext);
        goSetting(mContext);
    }

    private static void initTheme() {
        // It stores 0 under the "themeId" key through ShPreUtil.
        ShPreUtil.setInt("themeId", 0);
    }

    public static void refreshLoginToken(Context mContext, String token) {
        UserCenterAPI.refreshToken(mContext, token);
    }

}
