/*
 * Holds an unpaged list of goods, each with an id, thumbnail, name, price and specOriginalPrice.
 * Every level has getters only.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class NewHandUseProductsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String goodsId;
            private String goodsThumb;
            private String goodsName;
            /**
             * Both prices are text, so comparing them or working out a difference needs the caller
             * to parse them first.
             */
            private String goodsPrice;
            private String specOriginalPrice;

            public String getGoodsId() {
                return goodsId;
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

            public String getSpecOriginalPrice() {
                return specOriginalPrice;
            }
        }
    }
}
