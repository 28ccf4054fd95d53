/*
 * Wraps one banner string under a data root, read through getData and then getBanner.
 */
package com.valvavan.nybtc.vo;

public class XuanPeiImageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String banner;

        public String getBanner() {
            return banner;
        }
    }
}
