/*
 * Holds an order-count response: msg and code at the top and one DataBean with six count values,
 * each a String with a plain getter and setter. Nothing is computed, and a count that was never
 * set stays null.
 */
package com.valvavan.nybtc.vo;

public class MineOrderCountBean extends BaseBean {

    private String msg;
    private int code;

    /**
     * Null until setData is called, so callers check it before reading any count.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The counts are Strings, not numbers. Summing them or testing for zero needs parsing first,
     * and Integer.parseInt throws on null or non-numeric text.
     */
    public static class DataBean {

        private String tz_count;
        private String dfk_count;
        private String dfh_count;
        private String dsh_count;
        private String dpj_count;
        private String sh_count;

        public String getTz_count() {
            return tz_count;
        }

        public void setTz_count(String tz_count) {
            this.tz_count = tz_count;
        }

        public String getDfk_count() {
            return dfk_count;
        }

        public void setDfk_count(String dfk_count) {
            this.dfk_count = dfk_count;
        }

        public String getDfh_count() {
            return dfh_count;
        }

        public void setDfh_count(String dfh_count) {
            this.dfh_count = dfh_count;
        }

        public String getDsh_count() {
            return dsh_count;
        }

        public void setDsh_count(String dsh_count) {
            this.dsh_count = dsh_count;
        }

        public String getDpj_count() {
            return dpj_count;
        }

        public void setDpj_count(String dpj_count) {
            this.dpj_count = dpj_count;
        }

        public String getSh_count() {
            return sh_count;
        }

        public void setSh_count(String sh_count) {
            this.sh_count = sh_count;
        }
    }
}
