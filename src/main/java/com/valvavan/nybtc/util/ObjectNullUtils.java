package com.valvavan.nybtc.util;

import java.util.List;

public class ObjectNullUtils {

    /** True for a null or empty list. */
    public static boolean listIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }
}
