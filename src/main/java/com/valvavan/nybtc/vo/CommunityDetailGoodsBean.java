/*
 * Holds one page of products linked to community content, with the current page and the total page
 * count. Each ListBean describes a product and its store through display texts, price, a number
 * and a reputation value, all Strings, plus a list of GoodsSpecPriceBean entries. Every field is
 * read-only and stays null or 0 until the object is filled from outside.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CommunityDetailGoodsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int currPage;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String goods_id;
            /**
             * Each entry ties a spec item id to a promotion type and id. The list may be null or
             * empty when no spec prices were given.
             */
            private List<GoodsSpecPriceBean> goods_spec_price;
            private String store_id;
            private String prom_type;
            private String prom_id;
            private String goodsThumb;
            private String goods_name;
            /**
             * The price is text, not a number, so formatting or comparing it needs parsing, and an
             * empty or non-numeric value would fail that parse.
             */
            private String goods_price;
            /**
             * Also a String, so values like this cannot be summed or sorted numerically without
             * conversion.
             */
            private String number;
            private String good_reputation;
            private String shipping_text;
            private String custom_text;
            private String trace_text;
            private String store_name;
            private String goods_type;

            public String getGoods_id() {
                return goods_id;
            }

            public List<GoodsSpecPriceBean> getGoods_spec_price() {
                return goods_spec_price;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getProm_type() {
                return prom_type;
            }

            public String getProm_id() {
                return prom_id;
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

            public String getNumber() {
                return number;
            }

            public String getGood_reputation() {
                return good_reputation;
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

            public String getStore_name() {
                return store_name;
            }

            public String getGoods_type() {
                return goods_type;
            }

            /**
             * Has the same three fields as DingZhiBean's spec entry but is a separate type, so the
             * two are not interchangeable.
             */
            public static class GoodsSpecPriceBean {

                private String prom_id;
                private String prom_type;
                private String spec_item_id;

                public String getProm_id() {
                    return prom_id;
                }

                public String getProm_type() {
                    return prom_type;
                }

                public String getSpec_item_id() {
                    return spec_item_id;
                }
            }
        }
    }
}
