/*
 * Wraps a list of types, each a type name and an id, both text; getData is null if unset.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class InternetFarmTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type_name;
        private String id;

        public String getType_name() {
            return type_name;
        }

        public String getId() {
            return id;
        }
    }
}
