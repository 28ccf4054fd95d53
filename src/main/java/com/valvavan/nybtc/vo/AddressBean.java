/*
 * Holds one address entry as seven String fields, each read through a getter; the outer class
 * carries no state of its own and only groups the nested ResultBean.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;

public class AddressBean {

    /**
     * Implementing Serializable lets an entry be written with Java serialization, which works
     * because every field is a String; nothing here sets the fields, so each stays null until
     * filled from outside.
     */
    public static class ResultBean implements Serializable {

        private String address_id;
        private String consignee;
        private String mobile;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
