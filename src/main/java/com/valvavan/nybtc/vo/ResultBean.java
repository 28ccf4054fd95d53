package com.valvavan.nybtc.vo;

/**
 * The envelope of every reply from the app's server: code 0 is success, 4003 an expired token,
 * any other code a failure described by msg. Most callers parse the payload (data) from the raw
 * text with their own bean.
 */
public class ResultBean {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
