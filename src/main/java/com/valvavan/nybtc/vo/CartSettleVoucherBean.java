/*
 * Holds one DataBean whose five String fields pair a coupon_id and a gift_id with total_price,
 * discount_amount and gift_amount; the amounts are text, so callers parse them before any
 * arithmetic, and an unfilled one is null rather than 0.
 */
package com.valvavan.nybtc.vo;

public class CartSettleVoucherBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String coupon_id;
        private String gift_id;
        private String total_price;
        private String discount_amount;
        private String gift_amount;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public String getGift_amount() {
            return gift_amount;
        }
    }
}
