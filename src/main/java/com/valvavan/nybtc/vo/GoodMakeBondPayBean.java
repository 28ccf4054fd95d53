/*
 * Holds a response with a numeric status, a message and a nested result. The result carries a bond
 * serial number, several money amounts kept as strings, and a pay flag. The class only has getters
 * and setters: no field is checked or converted.
 */
package com.valvavan.nybtc.vo;

public class GoodMakeBondPayBean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The money values stay strings, so callers must parse them before any arithmetic. A null or
     * non-numeric value is passed through unchanged.
     */
    public static class ResultBean {

        private String ensure_sn;
        private String ensure_money;
        private String fee_money;
        private String amount_money;
        private String vendor_money;
        /**
         * Defaults to 1, so an object whose flag was never set reports 1 rather than 0.
         */
        private int is_pay=1;

        public String getEnsure_sn() {
            return ensure_sn;
        }

        public void setEnsure_sn(String ensure_sn) {
            this.ensure_sn = ensure_sn;
        }

        public String getEnsure_money() {
            return ensure_money;
        }

        public void setEnsure_money(String ensure_money) {
            this.ensure_money = ensure_money;
        }

        public String getFee_money() {
            return fee_money;
        }

        public void setFee_money(String fee_money) {
            this.fee_money = fee_money;
        }

        public String getAmount_money() {
            return amount_money;
        }

        public void setAmount_money(String amount_money) {
            this.amount_money = amount_money;
        }

        public String getVendor_money() {
            return vendor_money;
        }

        public void setVendor_money(String vendor_money) {
            this.vendor_money = vendor_money;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }
    }
}
