/*
 * Holds one page of a user's orders, nested as data, then orderList, then list. orderList adds the
 * total pages and current page. Each order gives a store name, amounts, a status, a shipping code,
 * a comment flag, an own-shop flag, an invoice, ids and a serial number, and carries its own goods
 * list. Every value is read-only here; statuses, flags and amounts come as text except
 * is_own_shop, which is an int.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineAllOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private OrderListBean orderList;

        public OrderListBean getOrderList() {
            return orderList;
        }

        public static class OrderListBean {

            private List<ListBean> list;
            /**
             * totalPage and currPage are ints that read 0 when absent. For example, with both
             * missing, currPage 0 equals totalPage 0, so a check of currPage < totalPage reports
             * no further page.
             */
            private int totalPage;
            private int currPage;

            public List<ListBean> getList() {
                return list;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getCurrPage() {
                return currPage;
            }

            public static class ListBean {

                private String store_name;
                private List<OrderGoodsBean> order_goods;
                /**
                 * order_amount and shipping_price are text, so a total such as 12.50 plus 6.00
                 * needs both parsed before adding; this class does no arithmetic.
                 */
                private String order_amount;
                private String shipping_price;
                private String order_status;
                private String shipping_code;
                private String is_comment;
                /**
                 * is_own_shop is the only int flag in an order; is_comment and order_status are
                 * text, so compare them as strings.
                 */
                private int is_own_shop;
                /**
                 * order_invoice is a nested object holding only an invoice type, and it is null
                 * when the order has none set.
                 */
                private OrderInvoiceBean order_invoice;
                private String order_id;
                private String store_id;
                private String order_sn;

                public String getStore_name() {
                    return store_name;
                }

                public List<OrderGoodsBean> getOrder_goods() {
                    return order_goods;
                }

                public String getOrder_amount() {
                    return order_amount;
                }

                public String getShipping_price() {
                    return shipping_price;
                }

                public String getOrder_status() {
                    return order_status;
                }

                public String getShipping_code() {
                    return shipping_code;
                }

                public String getIs_comment() {
                    return is_comment;
                }

                public int getIs_own_shop() {
                    return is_own_shop;
                }

                public OrderInvoiceBean getOrder_invoice() {
                    return order_invoice;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                /**
                 * One goods line of an order: ids, name, thumbnail, type, spec name, quantity,
                 * price, after-sales status and record id, all text.
                 */
                public static class OrderGoodsBean {

                    private String goods_id;
                    private String goods_name;
                    private String goods_thumb;
                    private String goods_type;
                    private String spec_name;
                    /**
                     * goods_num and goods_price are text; a line total such as 2 times 9.90 =
                     * 19.80 needs both parsed first.
                     */
                    private String goods_num;
                    private String goods_price;
                    private String after_sales_status;
                    private String rec_id;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_type() {
                        return goods_type;
                    }

                    public String getSpec_name() {
                        return spec_name;
                    }

                    public String getGoods_num() {
                        return goods_num;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getAfter_sales_status() {
                        return after_sales_status;
                    }

                    public String getRec_id() {
                        return rec_id;
                    }
                }

                public static class OrderInvoiceBean {

                    private String invoice_type;

                    public String getInvoice_type() {
                        return invoice_type;
                    }
                }
            }
        }
    }
}
