/*
 * Wraps a single gift card count in a DataBean; the count is kept as a String, so callers must
 * parse it before doing any arithmetic.
 */
package com.valvavan.nybtc.vo;

public class GiftcardCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gift_card_cnt;

        public String getGift_card_cnt() {
            return gift_card_cnt;
        }
    }
}
