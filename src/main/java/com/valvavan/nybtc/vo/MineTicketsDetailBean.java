/*
 * Wraps a reply whose data carries only an id; data stays null if the reply has none.
 */
package com.valvavan.nybtc.vo;

public class MineTicketsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
