/*
 * Checks whether the device can take Alipay or WeChat app payments, and hex-encodes MD5 digests.
 * checkSupport maps a pay-type string from sPayTypes to the matching check. Alipay is checked by
 * looking up its package, and WeChat through the API object held by the PayBaseConfig singleton.
 */
package com.valtedor.paybase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valtedor.paybase.config.PayBaseConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayBaseUtil {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String[] sPayTypes = new String[]{"ALIPAY-APP", "WECHATPAY-APP"};

    public static final int WAITING_PAY_STATUS = 2;

    public static boolean checkAliSupport(Context context) {
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        try {
            // This throws NameNotFoundException when the package is absent, so reaching the return
            // means it is installed; the signatures flag does not change the result.
            pm.getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_SIGNATURES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Matching is exact and case-sensitive, so null or any other string, such as "alipay-app",
     * yields false.
     */
    public static boolean checkSupport(Context context,String payType){
        if(sPayTypes[0].equals(payType)){
            return checkAliSupport(context);
        } else if(sPayTypes[1].equals(payType)){
            return checkWeChatSupport();
        } else {
            return false;
        }
    }

    public static boolean checkWeChatSupport() {
        // Any exception from the singleton or the API call is logged and reported as unsupported
        // instead of being propagated.
        try {
            // minimum WeChat API level that supports payment
            return PayBaseConfig.getInstance().getWXApi().getWXAppSupportAPI() >= 570425345;
        } catch (Exception e) {
            Log.e("PayBase", "check wechat app error");
            return false;
        }
    }

    public static String md5Encode(String str) {
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, and a null str throws here because the
            // catch only handles a missing algorithm.
            byte[] bytes = digest.digest(str.getBytes());
            int st = 0;
            for (byte aByte : bytes) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints "ff".
                // Single digits are padded, so 10 gives "0a", and the 16-byte digest always yields
                // 32 lowercase characters.
                st = aByte & 0xFF;
                String hex = Integer.toHexString(st);
                sb.append(hex.length() < 2 ? "0" + hex : hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
