/*
 * Holds one page of farm products with current and total page counts. Each ListBean uses camelCase
 * names and gives the product thumbnail, name and price, the farm's name and int id, product and
 * store ids, and a list of GoodsSpecPricesBean entries. Those entries carry promType, promId and
 * specItemId. They match the snake_case spec entries of other beans in meaning of name only and
 * are a separate type. All values are read-only and stay null or 0 until filled.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class FarmApply1Bean {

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

            private String goodsThumb;
            private String goodsName;
            private String goodsPrice;
            private String farmName;
            /**
             * An int while goodsId and storeId are Strings, so a missing farm id reads as 0 rather
             * than null.
             */
            private int farmId;
            private String goodsId;
            private String storeId;
            /**
             * May be null or empty when no spec prices were supplied.
             */
            private List<GoodsSpecPricesBean> goodsSpecPrices;

            public String getGoodsThumb() {
                return goodsThumb;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getFarmName() {
                return farmName;
            }

            public int getFarmId() {
                return farmId;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getStoreId() {
                return storeId;
            }

            public List<GoodsSpecPricesBean> getGoodsSpecPrices() {
                return goodsSpecPrices;
            }

            public static class GoodsSpecPricesBean {

                private String promType;
                private String promId;
                private String specItemId;

                public String getPromType() {
                    return promType;
                }

                public String getPromId() {
                    return promId;
                }

                public String getSpecItemId() {
                    return specItemId;
                }
            }
        }
    }
}
