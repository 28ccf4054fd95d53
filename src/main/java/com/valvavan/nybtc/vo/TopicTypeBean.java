/*
 * Holds a list of DataBean entries, each a name and type_id pair read through getters only; the
 * list reads null on a default instance.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class TopicTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String type_id;

        public String getName() {
            return name;
        }

        public String getType_id() {
            return type_id;
        }
    }
}
