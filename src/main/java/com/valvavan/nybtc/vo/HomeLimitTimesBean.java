/*
 * Holds one time-limited sale: data gives the session start as text, a time value as an int and
 * the list of goods on sale. Each goods entry carries ids for the goods, store and spec item, a
 * name, a flash price next to the goods price, a thumbnail and a reputation value.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeLimitTimesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String session_start;
        /**
         * time is an int, so it reads 0 when absent; this class does not fix its unit.
         */
        private int time;
        private List<LimitGoodsBean> limit_goods;

        public String getSession_start() {
            return session_start;
        }

        public int getTime() {
            return time;
        }

        public List<LimitGoodsBean> getLimit_goods() {
            return limit_goods;
        }

        public static class LimitGoodsBean {

            private String goods_id;
            private String store_id;
            private String spec_item_id;
            private String goods_name;
            /**
             * Both prices are text; comparing the flash price against the goods price needs
             * parsing first.
             */
            private String flash_price;
            private String goods_price;
            private String goods_thumb;
            private String good_reputation;

            public String getGoods_id() {
                return goods_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getSpec_item_id() {
                return spec_item_id;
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

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGood_reputation() {
                return good_reputation;
            }
        }
    }
}
