/*
 * Holds one page of orders under result: order_list holds the orders and page holds the paging.
 * Each order gives an id, a serial number, an amount, a status and a status detail text; the
 * nested GoodListBean declares no members.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineOrderBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<OrderListBean> order_list;
        private PageBean page;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class GoodListBean {
        }

        public static class OrderListBean {

            private String order_id;
            private String order_sn;
            /**
             * order_amount is text; parse it before any arithmetic.
             */
            private String order_amount;
            /** The list tab the order falls under (WAITPAY, WAITSEND, PASTSEND, FINISH, CANCEL) and its text. */
            private String order_status;
            private String order_status_detail;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getOrder_status_detail() {
                return order_status_detail;
            }
        }

        public static class PageBean {

            /**
             * totalPages and nowPage are ints that read 0 when absent, so an empty reply reads as
             * page 0 of 0.
             */
            private int totalPages;
            private int nowPage;

            public int getTotalPages() {
                return totalPages;
            }

            public int getNowPage() {
                return nowPage;
            }
        }
    }
}
