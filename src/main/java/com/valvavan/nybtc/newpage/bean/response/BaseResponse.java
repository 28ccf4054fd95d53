package com.valvavan.nybtc.newpage.bean.response;

/**
 * The envelope of a reply on the newpage path: code 0 is success, 4003 an expired token (see
 * F.checkToken); data is the payload.
 */
public class BaseResponse<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
