/*
 * Holds a paged list of goods entries, each with a thumbnail, name, price, store id and name,
 * goods id, type, and three text fields for shipping, custom and trace. All values are strings
 * with getters only.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class PrivateDesignListItemBean {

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

            /**
             * Field names mix camelCase (goodsThumb, goodsType) and snake_case. They are left as
             * they stand because a name-based parser fills each private field from the key of the
             * same name, so renaming a field would leave it null.
             */
            private String goodsThumb;
            private String goods_name;
            private String goods_price;
            private String store_name;
            private String goods_id;
            /**
             * shipping_text, custom_text and trace_text are held as given; nothing here formats or
             * combines them.
             */
            private String shipping_text;
            private String custom_text;
            private String trace_text;
            private String goodsType;
            private String store_id;

            public String getGoodsThumb() {
                return goodsThumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getGoods_id() {
                return goods_id;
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

            public String getGoodsType() {
                return goodsType;
            }

            public String getStore_id() {
                return store_id;
            }
        }
    }
}
