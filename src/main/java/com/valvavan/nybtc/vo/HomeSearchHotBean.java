/*
 * Wraps a list of entries that each hold only a name string; getData is null if no list was set.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeSearchHotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
