// Stands in for the chat SDK's com.lorrolor.nttools.MD5Util: lower-case hex MD5 of a string.
package com.lorrolor.nttools;

import java.security.MessageDigest;

public class MD5Util {
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
