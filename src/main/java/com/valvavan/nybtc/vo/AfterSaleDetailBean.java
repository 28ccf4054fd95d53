/*
 * Carries the detail of one after-sales record: data holds a DataBean whose fifteen String fields
 * cover the record number, time, type and status, the store, the goods line, the refund amount and
 * mark, a description and the images. No field has a setter or constructor, so each value stays
 * null until filled from outside.
 */
package com.valvavan.nybtc.vo;

public class AfterSaleDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String store_id;
        private String after_sales_sn;
        private String addtime;
        private String type;
        private String goods_type;
        private String after_sales_status;
        private String refund_mark;
        private String store_name;
        private String goods_thumb;
        private String goods_name;
        private String spec_name;
        private String goods_num;
        /**
         * The refund amount is text, so it must be parsed before any arithmetic, and an unfilled
         * value is null rather than 0.
         */
        private String refund_money;
        private String describe;
        /**
         * imgs is a single String, not a list, so splitting it into several images is left to the
         * reader.
         */
        private String imgs;

        public String getStore_id() {
            return store_id;
        }

        public String getAfter_sales_sn() {
            return after_sales_sn;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getType() {
            return type;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getAfter_sales_status() {
            return after_sales_status;
        }

        public String getRefund_mark() {
            return refund_mark;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
