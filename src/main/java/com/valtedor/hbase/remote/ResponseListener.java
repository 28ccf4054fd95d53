package com.valtedor.hbase.remote;

import java.io.IOException;

import okhttp3.Response;

/**
 * describe: 回調反馈接口
 */

public interface ResponseListener {
    /**
     * 在当前子线程调用，回调结果
     * @param response  okhttp 返回对象
     * @param e IOException 对象
     */
    void callBack(Response response,IOException e);
}
