/*
 * Wraps a reply whose data holds one content string, which is null when the reply omits it.
 */
package com.valvavan.nybtc.vo;

public class NewHandRulesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
