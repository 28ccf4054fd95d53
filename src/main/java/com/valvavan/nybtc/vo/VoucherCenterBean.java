/*
 * Holds a list of coupon entries. Each entry is a DataBean of text fields for the coupon, its
 * store, amount, condition and usage window. Only receive_status has a setter, so a caller can
 * change an entry's status in place, and anyone holding the same DataBean sees the change.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class VoucherCenterBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String receive_status;
        private String send_ratio;
        private String use_people;
        private String coupon_type;
        private String store_id;
        private String coupon_id;
        /**
         * money, condition and the use window times are all strings, so turning them into numbers
         * or times is left to the caller.
         */
        private String money;
        private String condition;
        private String store_name;
        private String coupon_name;
        private String use_start_time;
        private String use_end_time;

        public String getReceive_status() {
            return receive_status;
        }

        /**
         * Overwrites the status with no check, so null or any text is accepted.
         */
        public void setReceive_status(String receive_status) {
            this.receive_status = receive_status;
        }

        public String getSend_ratio() {
            return send_ratio;
        }

        public String getUse_people() {
            return use_people;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getUse_start_time() {
            return use_start_time;
        }

        public String getUse_end_time() {
            return use_end_time;
        }
    }
}
