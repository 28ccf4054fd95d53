/*
 * Holds three headline figures in one data object: a participant count, a red heart total and a
 * support amount, all kept as text and returned as given, or null if unset.
 */
package com.valvavan.nybtc.vo;

public class HelpPoorTopParamsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String participate_num;
        private String red_heart_total;
        private String support_poor_amount;

        public String getParticipate_num() {
            return participate_num;
        }

        public String getRed_heart_total() {
            return red_heart_total;
        }

        public String getSupport_poor_amount() {
            return support_poor_amount;
        }
    }
}
