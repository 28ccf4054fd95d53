/*
 * Describes recommended stores. Each ListBean holds a store's name, sales figure and id, plus two
 * lists of goods whose entries are just a thumbnail and a goods id. The outer
 * GoodShopRecommendBean, DataBean and PageBean declare no fields, so they serve only as the path
 * to ListBean's name.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodShopRecommendBean {

    public static class DataBean {

        public static class PageBean {

            public static class ListBean {

                private String store_name;
                /**
                 * store_sales is a String, so sorting by it numerically needs parsing.
                 */
                private String store_sales;
                /**
                 * store_goods and goods_list use two distinct types with identical fields, so an
                 * entry from one list cannot be added to the other without copying.
                 */
                private List<StoreGoodsBean> store_goods;
                private List<GoodsListBean> goods_list;
                private String store_id;

                public String getStore_name() {
                    return store_name;
                }

                public String getStore_sales() {
                    return store_sales;
                }

                public List<StoreGoodsBean> getStore_goods() {
                    return store_goods;
                }

                public List<GoodsListBean> getGoods_list() {
                    return goods_list;
                }

                public String getStore_id() {
                    return store_id;
                }

                public static class StoreGoodsBean {

                    private String goods_thumb;
                    private String goods_id;

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_id() {
                        return goods_id;
                    }
                }

                public static class GoodsListBean {

                    private String goods_thumb;
                    private String goods_id;

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_id() {
                        return goods_id;
                    }
                }
            }
        }
    }
}
