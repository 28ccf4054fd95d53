/*
 * Wraps a list of advertisement entries two levels deep: result holds a ResultBean whose list
 * holds ListBean items, each with a code, a name and a link.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

public class AdvertiseStartBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable, unlike ResultBean and the outer class, so a single entry can be serialized
         * on its own while the wrappers cannot.
         */
        public static class ListBean implements Serializable {

            private String ad_code;
            private String ad_name;
            private String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public String getAd_name() {
                return ad_name;
            }

            public String getAd_link() {
                return ad_link;
            }
        }
    }
}
