/*
 * A flat record for one item option: item id, price, two item names and a vendor id, all Strings
 * with getters only; price must be parsed before it is used in arithmetic.
 */
package com.valvavan.nybtc.vo;

public class GoodKeysBean {

    private String item_id;
    private String price;
    private String item_name;
    private String item_name1;
    private String vendor_id;

    public String getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_name1() {
        return item_name1;
    }

    public String getVendor_id() {
        return vendor_id;
    }
}
