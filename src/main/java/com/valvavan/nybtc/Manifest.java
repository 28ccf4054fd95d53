/*
 * Defines the app's custom permission name as a constant, so other code can refer to it without
 * repeating the string.
 */
package com.valvavan.nybtc;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valvavan.nybtc.permission.JPUSH_MESSAGE";
    }
}
