/*
 * Declares only nested types: a result type whose collect entry holds an image, a goods name, two
 * item names, a shop price, a status and a price difference, all text and read-only.
 */
package com.valvavan.nybtc.vo;

public class MineCollectsBean {

    public static class ResultBean {

        public static class CollectListBean {

            private String original_img;
            private String goods_name;
            private String item_name;
            private String item_name1;
            private String shop_price;
            /**
             * is_status and diff_price are text; a status flag must be compared as a string and
             * the difference parsed before any arithmetic.
             */
            private String is_status;
            private String diff_price;

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getIs_status() {
                return is_status;
            }

            public String getDiff_price() {
                return diff_price;
            }
        }
    }
}
