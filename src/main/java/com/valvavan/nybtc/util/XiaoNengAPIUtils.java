/*
 * Static wrappers that log a user in to and out of the Lorrolor SDK singleton.
 */
package com.valvavan.nybtc.util;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.manager.inf.outer.LorrolorCoreCallback;

public class XiaoNengAPIUtils {


    /**
     * 登录小能
     */
    public static void login(String userID, String password) {
        // Both callbacks are empty, so callers learn nothing about success or the error code.
        Lorrolor.getInstance().login(userID, password, new LorrolorCoreCallback() {
            @Override
            public void failed(int errorCode) {
            }

            @Override
            public void successed() {
            }
        });
    }


    /**
     * 注销登录
     */
    public static void logout() {
        Lorrolor.getInstance().logout();
    }

}
