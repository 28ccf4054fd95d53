/*
 * Wraps a list of devices, each with an id, a device name and a creation date, all text.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineDeviceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String device_name;
        private String create_date;

        /**
         * The constructor sets the name and date only, so id stays null on entries built here.
         */
        public DataBean(String device_name, String create_date) {
            this.device_name = device_name;
            this.create_date = create_date;
        }

        public String getId() {
            return id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
