/*
 * Models a paged list of stores, each with a few of its goods: data holds a DataBean whose
 * PageBean carries the page numbers and a list of ListBean stores. Each store lists StoreGoodsBean
 * items with a thumbnail, an id and a spec_price. No field here has a setter, so each reference
 * stays null until filled from outside, and callers must check every link before walking down to
 * the goods.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class BrandShopRecommendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private List<ListBean> list;
            /**
             * As ints, unfilled page counters read as 0 instead of null.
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
                private List<StoreGoodsBean> store_goods;
                private String store_id;

                public String getStore_name() {
                    return store_name;
                }

                public List<StoreGoodsBean> getStore_goods() {
                    return store_goods;
                }

                public String getStore_id() {
                    return store_id;
                }

                public static class StoreGoodsBean {

                    private String goods_thumb;
                    private String goods_id;
                    /**
                     * The price is kept as text, so callers parse it before any arithmetic.
                     */
                    private String spec_price;

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getSpec_price() {
                        return spec_price;
                    }
                }
            }
        }
    }
}
