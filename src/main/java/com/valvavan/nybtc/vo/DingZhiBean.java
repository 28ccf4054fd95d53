/*
 * Holds one page of products with total page and current page counts. Each ListBean gives product
 * and store ids, thumbnail, name, price and three display texts, all as Strings. It also holds
 * GoodsSpecPriceBean entries, each tying a spec item id to a promotion type and id. Nothing here
 * is settable, so the object only reflects what was loaded.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class DingZhiBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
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

            private String goods_id;
            private String store_id;
            /**
             * May be null or empty. When present, each entry's spec_item_id pairs with its own
             * prom_type and prom_id.
             */
            private List<GoodsSpecPriceBean> goods_spec_price;
            private String goodsThumb;
            private String goods_name;
            /**
             * Held as text, so parse it before any arithmetic or numeric comparison.
             */
            private String goods_price;
            private String shipping_text;
            private String custom_text;
            private String trace_text;

            public String getGoods_id() {
                return goods_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public List<GoodsSpecPriceBean> getGoods_spec_price() {
                return goods_spec_price;
            }

            public String getGoodsThumb() {
                return goodsThumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getShipping_text() {
                return shipping_text;
            }

            public String getCustom_text() {
                return custom_text;
            }

            public String getTrace_text() {
                return trace_text;
            }

            /**
             * Has the same shape as CommunityDetailGoodsBean's spec entry but is a distinct type,
             * so code handling both needs separate paths or a conversion.
             */
            public static class GoodsSpecPriceBean {

                private String spec_item_id;
                private String prom_type;
                private String prom_id;

                public String getSpec_item_id() {
                    return spec_item_id;
                }

                public String getProm_type() {
                    return prom_type;
                }

                public String getProm_id() {
                    return prom_id;
                }
            }
        }
    }
}
