/*
 * Holds a response's int status and code, both 0 when unset, and its msg text.
 */
package com.valvavan.nybtc.vo;

public class BaseDataBean {

    private int status;
    private int code;
    private String msg;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
