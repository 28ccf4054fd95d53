/*
 * Holds a list of goods plus an int time. Each entry carries goods, store and flash ids, a
 * thumbnail and name, two prices, a type, bought and total counts, a ratio and a remind flag, all
 * as strings.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class SecKillGoodsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodsListBean> goods_list;
        /**
         * time is an int and defaults to 0 when the reply omits it.
         */
        private int time;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public int getTime() {
            return time;
        }

        public static class GoodsListBean {

            private String goods_id;
            private String store_id;
            private String flash_id;
            private String goods_thumb;
            private String goods_name;
            /**
             * flash_price and goods_price are both text, so showing a saving or comparing them
             * needs parsing first.
             */
            private String flash_price;
            private String goods_price;
            private String goods_type;
            /**
             * buy_num, goods_num and buy_ratio arrive as separate strings. buy_ratio is not
             * derived from the two counts here, so the three can disagree if the reply is
             * inconsistent.
             */
            private String buy_num;
            private String goods_num;
            private String buy_ratio;
            /**
             * is_remind is text, not a boolean, so the caller tests it by string comparison.
             */
            private String is_remind;

            public String getGoods_id() {
                return goods_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getFlash_id() {
                return flash_id;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getFlash_price() {
                return flash_price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getBuy_ratio() {
                return buy_ratio;
            }

            public String getIs_remind() {
                return is_remind;
            }
        }
    }
}
