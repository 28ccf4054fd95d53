/*
 * Holds a page of goods with price variants. The root DataBean has totalPage and a list of
 * ListBean items but no currPage, so the current page has to be tracked by the caller. Each item
 * adds newPrice and specOriginalPrice to goodsPrice and may carry GoodsSpecPricesBean entries.
 * Every member is a getter, so values come only from direct field writes.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class YouPinTop10Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String goodsId;
            private String storeId;
            private List<GoodsSpecPricesBean> goodsSpecPrices;
            private String goodsThumb;
            private String goodsName;
            private String goodsPrice;
            /**
             * The three prices are separate strings and no relation between them is kept here, so
             * comparing them needs a parse on the caller's side.
             */
            private String newPrice;
            private String specOriginalPrice;

            public String getGoodsId() {
                return goodsId;
            }

            public String getStoreId() {
                return storeId;
            }

            public List<GoodsSpecPricesBean> getGoodsSpecPrices() {
                return goodsSpecPrices;
            }

            public String getGoodsThumb() {
                return goodsThumb;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public String getSpecOriginalPrice() {
                return specOriginalPrice;
            }

            /**
             * Each spec entry pairs a specItemId with a promType and a promId, all as text, in the
             * same shape as the spec entries of TopTenBean.
             */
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
