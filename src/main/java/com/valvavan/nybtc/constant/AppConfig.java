package com.valvavan.nybtc.constant;

/**
 * One-shot flags: a screen sets one after a change, and the screen that shows that data reloads
 * and clears it.
 */
public class AppConfig {

    /** The cart changed; the cart tab reloads. */
    public static boolean isHomeCart = false;
    /** Real-name state changed; settings reloads the user. */
    public static boolean isRealName = false;
    /** A VAT invoice title changed; the invoice list reloads. */
    public static boolean isMineTickets = false;
    public static boolean isInteractiveFragment = false;
    public static boolean isHealthFragment = false;

    private static boolean isAddr = false;

    public static void setIsAddr(boolean isAddr) {
        AppConfig.isAddr = isAddr;
    }
}
