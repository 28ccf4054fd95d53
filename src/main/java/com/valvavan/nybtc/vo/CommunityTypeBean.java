/*
 * Carries a list of name and id pairs reached through getData().getOrderList(). The entries are
 * read-only, and the list is null until it is filled.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CommunityTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * List order is whatever was supplied; nothing here sorts it.
         */
        public static class OrderListBean {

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
}
