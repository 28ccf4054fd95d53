/*
 * Wraps a reply whose data holds a realname string and an idcard string, each null when absent;
 * there are only getters.
 */
package com.valvavan.nybtc.vo;

public class RealNameCheckBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String realname;
        private String idcard;

        public String getRealname() {
            return realname;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
