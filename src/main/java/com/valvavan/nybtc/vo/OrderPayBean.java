/*
 * Wraps a reply whose data is a plain string rather than a nested object.
 */
package com.valvavan.nybtc.vo;

public class OrderPayBean {

    private String data;

    public String getData() {
        return data;
    }
}
