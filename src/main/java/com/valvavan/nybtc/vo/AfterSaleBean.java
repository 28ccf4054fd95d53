/*
 * Models a paged list of after-sales records: data holds a DataBean carrying close_after_sales and
 * a DatelistBean, which in turn holds the current page number, the page count and the list of
 * ListBean rows. Readers walk getData, then getDatelist, then getList, and any link may be null
 * when that part was never filled. ListBean is the one Serializable type here, so a single row can
 * be handed on by Java serialization while the page wrappers cannot.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

public class AfterSaleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private DatelistBean datelist;
        /**
         * Kept as a String rather than a boolean, so callers must compare its text themselves.
         */
        private String close_after_sales;

        public DatelistBean getDatelist() {
            return datelist;
        }

        public String getClose_after_sales() {
            return close_after_sales;
        }

        public static class DatelistBean {

            private List<ListBean> list;
            /**
             * Both page counters are ints, so an unfilled value reads as 0 instead of null; a
             * caller testing currPage < totalPage on an unfilled page sees 0 < 0 and finds no
             * further page.
             */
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

            public static class ListBean implements Serializable {

                private String after_sales_id;
                private String goods_thumb;
                private String store_name;
                private String goods_name;
                private String spec_name;
                /**
                 * Quantity and price stay Strings, so any arithmetic needs parsing first, and an
                 * unfilled field gives null rather than 0.
                 */
                private String goods_num;
                private String goods_price;
                private String goods_type;
                private String confirm_time;
                private String type;
                private String after_sales_status;
                private String rec_id;

                public String getAfter_sales_id() {
                    return after_sales_id;
                }

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                /**
                 * Only goods_thumb, store_name, goods_name, spec_name, goods_num and rec_id have
                 * setters, so these six can be rewritten after the row is built while the other
                 * fields keep the values they were filled with.
                 */
                public void setGoods_thumb(String goods_thumb) {
                    this.goods_thumb = goods_thumb;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public void setSpec_name(String spec_name) {
                    this.spec_name = spec_name;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_type() {
                    return goods_type;
                }

                public String getConfirm_time() {
                    return confirm_time;
                }

                public String getType() {
                    return type;
                }

                public String getAfter_sales_status() {
                    return after_sales_status;
                }

                public String getRec_id() {
                    return rec_id;
                }

                public void setRec_id(String rec_id) {
                    this.rec_id = rec_id;
                }
            }
        }
    }
}
