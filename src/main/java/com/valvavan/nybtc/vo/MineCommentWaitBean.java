/*
 * Wraps a list of orders, each with an order id, a store id and name, and a list of goods. Each
 * goods entry gives a name, thumbnail, spec name, price, quantity, type and goods id. Goods are
 * grouped per order, so reaching one goods line takes the order index and then the goods index.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineCommentWaitBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * order_goods reads null, not empty, when unset, so check it before iterating.
         */
        private List<OrderGoodsBean> order_goods;
        private String order_id;
        private String store_id;
        private String store_name;

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public static class OrderGoodsBean {

            private String goods_name;
            private String goods_thumb;
            private String spec_name;
            /**
             * Price and quantity are both text and need parsing before any total.
             */
            private String goods_price;
            private String goods_num;
            private String goods_type;
            private String goods_id;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
