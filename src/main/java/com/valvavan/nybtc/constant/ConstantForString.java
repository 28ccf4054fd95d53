package com.valvavan.nybtc.constant;

/**
 * Shared page addresses. SHAREGOODSURL is followed by a goods id.
 */
public class ConstantForString {

    public static final String SHAREURL = URLAPI.URL + "share";
    public static final String SHAREGOODSURL = URLAPI.URL + "share_goods?id=";
}
