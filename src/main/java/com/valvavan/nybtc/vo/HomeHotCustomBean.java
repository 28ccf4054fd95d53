/*
 * Holds one data object with a list of entries, each a title and a picture source; data, list and
 * both strings are null when unset.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeHotCustomBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String picture_src;

            public String getTitle() {
                return title;
            }

            public String getPicture_src() {
                return picture_src;
            }
        }
    }
}
