/*
 * Wraps three money amounts under ResultBean: ensure, fee and total amount, each kept as a String.
 * The class computes nothing from them, so any sum or comparison is left to callers.
 */
package com.valvavan.nybtc.vo;

public class GoodMakeBondBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String ensure_money;
        private String fee_money;
        private String amount_money;

        public String getEnsure_money() {
            return ensure_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public String getAmount_money() {
            return amount_money;
        }
    }
}
