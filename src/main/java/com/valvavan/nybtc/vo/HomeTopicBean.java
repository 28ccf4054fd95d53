/*
 * Declares only an empty nested data type; no field or method is present.
 */
package com.valvavan.nybtc.vo;

public class HomeTopicBean {

    public static class DataBean {
    }
}
