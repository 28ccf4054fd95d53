/*
 * Wraps a list of name and id pairs; getData returns null, not an empty list, when no list was
 * set.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodsDetailProvinceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
