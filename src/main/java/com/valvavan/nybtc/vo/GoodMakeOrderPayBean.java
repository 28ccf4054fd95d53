/*
 * Wraps an order number, an order amount string and an is_pay int under ResultBean.
 */
package com.valvavan.nybtc.vo;

public class GoodMakeOrderPayBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_sn;
        private String order_amount;
        /**
         * is_pay is an int, so it reads 0 when never set, and callers cannot tell that apart from
         * a real 0.
         */
        private int is_pay;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getIs_pay() {
            return is_pay;
        }
    }
}
