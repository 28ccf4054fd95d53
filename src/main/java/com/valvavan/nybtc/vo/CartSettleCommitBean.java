/*
 * Carries the result of submitting checkout: data holds a flag, which reads false when never set,
 * along with a kjt_order_id and a payUrl String.
 */
package com.valvavan.nybtc.vo;

public class CartSettleCommitBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean flag;
        private String kjt_order_id;
        private String payUrl;

        public boolean isFlag() {
            return flag;
        }

        public String getKjt_order_id() {
            return kjt_order_id;
        }

        public String getPayUrl() {
            return payUrl;
        }
    }
}
