/*
 * Wraps a single amount_money value, held as a String, under ResultBean.
 */
package com.valvavan.nybtc.vo;

public class GoodMakePayBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String amount_money;

        public String getAmount_money() {
            return amount_money;
        }
    }
}
