package com.valtedor.hbase.api;

/**
 * describe: 支付成功后的回調
 */

public interface PayResponseHandler {

    /**
     * 回調處理
     * @param success   是否成功
     * @param msg   具體信息或提示
     */
    void response(Boolean success,String msg);
}
