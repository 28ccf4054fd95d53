/*
 * Wraps a reply whose data holds userNames as one string and canClick as a boolean, which is false
 * when the reply omits it.
 */
package com.valvavan.nybtc.vo;

public class PrivateDesignSameRequireBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userNames;
        private boolean canClick;

        public String getUserNames() {
            return userNames;
        }

        public boolean isCanClick() {
            return canClick;
        }
    }
}
