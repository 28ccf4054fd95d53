/*
 * Keeps the logged-in user's data in static state backed by the SHARE_DATE preferences through
 * PreferenceHelper. It stores the access token, user id, mobile number, service phone, first-entry
 * flag and the user object as JSON under the loginInfo key. Login state depends only on the token,
 * and init ties the cached user object to it, clearing the stored object when no token exists. The
 * user object lives both in mUserInfo and in preferences. The update methods write both copies,
 * while logout nulls the memory copy and blanks the stored user, token and user id.
 */
package com.valvavan.nybtc.myhelper;

import android.content.Context;
import android.text.TextUtils;

import com.valvavan.nybtc.application.MyApplication;
import com.valvavan.nybtc.util.JsonUtil;
import com.valvavan.nybtc.vo.LoginBean;

public class LoginHelper {

    private static String USER_INFO = "loginInfo";

    /**
     * In-memory copy of the user. init leaves it non-null, but it is null before init runs and
     * after logout.
     */
    private static LoginBean.DataBean.UserBean mUserInfo = null;

    /**
     * Should run before getUserInfo is relied on. With a stored token, the saved JSON is parsed
     * and, if that works, written back through setUserInfo. An empty or unparseable entry gives an
     * empty user object instead.
     */
    public static void init() {
        if (TextUtils.isEmpty(getToken())) {
            PreferenceHelper.remove(MyApplication.getInstance(), "SHARE_DATE", USER_INFO);
            mUserInfo = new LoginBean.DataBean.UserBean();
            return;
        }
        String userInfo = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        if (!TextUtils.isEmpty(userInfo)) {
            mUserInfo = JsonUtil.getInstance().jsonObj(userInfo, LoginBean.DataBean.UserBean.class);
            if (null != mUserInfo) {
                setUserInfo(mUserInfo);
            } else {
                mUserInfo = new LoginBean.DataBean.UserBean();
            }
        } else {
            mUserInfo = new LoginBean.DataBean.UserBean();
        }
    }


    /**
     * Returns true when no last_version entry exists or it differs from
     * AppInfoHelper.GetVersion(context). The preferences are read through MyApplication, not the
     * given context.
     */
    public static boolean IsNewVersion(Context context) {
        String lastVersion = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "last_version", "");
        if (TextUtils.isEmpty(lastVersion) || !lastVersion.equals(AppInfoHelper.GetVersion(context))) {
            return true;
        }
        return false;
    }

    /**
     * 设置用户登录信息
     */
    public static void setUserInfo(LoginBean.DataBean.UserBean data) {
        if (data == null)
            return;
        updateUserInfo(data);
    }

    /**
     * 获取用户登录信息
     */
    public static LoginBean.DataBean.UserBean getUserInfo() {
        return mUserInfo;
    }

    /**
     * 更新信息到本地、内存 ,避免重新登录
     */
    public static void updateUserInfo(LoginBean.DataBean.UserBean data) {
        if (data == null) {
            return;
        }
        mUserInfo = data;
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, JsonUtil.getInstance().objJsonString(mUserInfo));
    }

    /**
     * 保存用户数据
     */
    public static boolean updateUserInfo(String data) {
        // Returns false without writing when data is empty, does not parse as a user, or equals
        // the stored string exactly. The comparison is on raw text, so the same fields in another
        // order or spacing count as a change. The caller's string is stored as given, not
        // re-serialized.
        if (TextUtils.isEmpty(data))
            return false;

        LoginBean.DataBean.UserBean userJsonInfo = JsonUtil.getInstance().jsonObj(data, LoginBean.DataBean.UserBean.class);
        if (userJsonInfo == null)
            return false;
        String info = PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        if (data.equals(info))
            return false;

        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, data);

        mUserInfo = userJsonInfo;

        return true;
    }

    /**
     * 获取用户token
     */
    public static String getToken() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
    }

    /**
     * 设置用户token
     */
    public static void setToken(String token) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", token);
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }

    /**
     * 设置用户id
     */
    public static void setUserId(String userId) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", userId);
    }

    /**
     * 获取手机号码
     */
    public static String getMobile() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "mobile", "");
    }

    /**
     * 设置手机号码
     */
    public static void setMobile(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "mobile", mobile);
    }

    /**
     * 是否首次进入
     */
    public static int getIs_First() {
        // Returns 0 when the flag has never been written.
        return PreferenceHelper.readInt(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", 0);
    }

    /**
     * 设置是否首次进入
     */
    public static void setIs_First(int fiults) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "is_first_in", fiults);
    }

    /**
     * 获取kefu电话
     */
    public static String getKefuPhone() {
        return PreferenceHelper.readString(MyApplication.getInstance(), "SHARE_DATE", "kefu_phone", "");
    }

    /**
     * 设置kefu电话
     */
    public static void setKefuPhone(String mobile) {
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "kefu_phone", mobile);
    }


    /**
     * 退出登录
     * 清除记录的sharepreference的数据
     */
    public static void logout() {
        // Only the user object, token and user id are blanked; mobile, service phone, first-entry
        // flag and last_version stay. Since isLogin reads the token, it turns false right after
        // this.
        mUserInfo = null;
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", USER_INFO, "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "access_token", "");
        PreferenceHelper.write(MyApplication.getInstance(), "SHARE_DATE", "user_id", "");
    }


    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }
}
