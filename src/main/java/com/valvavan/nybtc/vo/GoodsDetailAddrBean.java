/*
 * Holds a list of addresses, each with province, city and county names and ids, a street, a record
 * id, a consignee, a phone and a default flag. Unlike the other wrappers, data here is a List, so
 * getData() yields many DataBean entries, or null.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailAddrBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements Serializable, and all its fields are Strings, so an instance can go through Java
     * serialization whole; the outer GoodsDetailAddrBean does not implement it.
     */
    public static class DataBean implements Serializable {

        private String provinceName;
        private String cityName;
        private String countyName;
        private String street;
        private String provinceId;
        private String cityId;
        private String countyId;
        private String id;
        private String consignee;
        private String phone;
        /**
         * isDefault is a String, not a boolean, so compare its text.
         */
        private String isDefault;

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getStreet() {
            return street;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCountyId() {
            return countyId;
        }

        public String getId() {
            return id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
