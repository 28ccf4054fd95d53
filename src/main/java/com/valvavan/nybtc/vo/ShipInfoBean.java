/*
 * Holds shipment tracking. data is a DataBeanX with a state string and a list, also named data, of
 * entries that each have a context and ftime. Reaching the entries takes getData().getData(), and
 * the inner DataBean is a different type from the DataBean classes of other beans.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class ShipInfoBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        private String state;

        public List<DataBean> getData() {
            return data;
        }

        public String getState() {
            return state;
        }

        public static class DataBean {

            private String context;
            private String ftime;

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }
        }
    }
}
