/*
 * Holds one text value, data, returned as is; it is not parsed into a number.
 */
package com.valvavan.nybtc.vo;

public class IndexCartNumBean {

    private String data;

    public String getData() {
        return data;
    }
}
