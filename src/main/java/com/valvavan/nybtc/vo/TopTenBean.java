/*
 * Describes a page of goods. The root DataBean holds currPage, totalPage and a list of ListBean
 * items. Each item adds a store id and store name to the goods fields and may carry
 * GoodsSpecPricesBean entries with a promotion type, a promotion id and a spec item id. Every
 * class exposes getters only, so values arrive only through direct field writes such as
 * reflection, and an instance made with new has null references and zero ints.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class TopTenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The page counters are ints while every item field is a String, so numeric item values
         * such as goodsPrice or commentCount must be parsed by whoever reads them.
         */
        private int currPage;
        private int totalPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String goodsId;
            private String storeId;
            /**
             * A never-filled goodsSpecPrices reads as null, not as an empty list, so callers that
             * index into it must check it first.
             */
            private List<GoodsSpecPricesBean> goodsSpecPrices;
            private String goodsThumb;
            private String goodsName;
            private String goodsPrice;
            private String commentCount;
            private String praiseRate;
            private String shippingText;
            private String customText;
            private String traceText;
            private String storeName;
            private String goodsType;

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

            public String getCommentCount() {
                return commentCount;
            }

            public String getPraiseRate() {
                return praiseRate;
            }

            public String getShippingText() {
                return shippingText;
            }

            public String getCustomText() {
                return customText;
            }

            public String getTraceText() {
                return traceText;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            /**
             * One spec entry ties a specItemId to a promotion through promType and promId. All
             * three are text, so matching ids is a string comparison, and "7" and "07" differ.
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
