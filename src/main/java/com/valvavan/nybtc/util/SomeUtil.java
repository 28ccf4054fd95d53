package com.valvavan.nybtc.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String, number and size helpers shared by the screens.
 */
public class SomeUtil {

    /**
     * True when the value carries nothing usable: null, blank, or the text "null" that the server
     * sends for a missing field.
     */
    public static boolean isStrNormal(String str) {
        return isStrNull(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isStrNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The number in str, or def when str is empty or not an integer. */
    public static int strToInt(String str, int def) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long strToLong(String str, long def) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The amount in str, or 0 when str is empty or not a number. */
    public static double strToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float strToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** dp to pixels on this screen, rounded. */
    public static int convertToDp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hides the middle four digits of a mobile number: 13812345678 gives 138****5678. */
    public static String anonymousMoble(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Province, city, county and street in one line; empty parts are left out. */
    public static String getAddrStr(String province, String city, String county, String street) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, county, street}) {
            if (!isStrNormal(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Joins the items with commas: ["a","b"] gives "a,b". */
    public static String setPicListToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** Splits a comma-joined list of addresses; empty items are dropped. */
    public static List<String> getPicSrcStrToList(String str) {
        List<String> list = new ArrayList<>();
        if (!isStrNormal(str)) {
            for (String s : str.split(",")) {
                if (!isStrNull(s)) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /** The first address of a comma-joined list, or "" when there is none. */
    public static String getPicSrcListToStr(String str) {
        List<String> list = getPicSrcStrToList(str);
        return list.isEmpty() ? "" : list.get(0);
    }

    /**
     * A taxpayer identification number: 15, 18 or 20 letters and digits (18 for the unified
     * social credit code).
     */
    public static boolean isInvoice(String str) {
        return str != null && str.matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{18}|[0-9A-Za-z]{20}");
    }
}
