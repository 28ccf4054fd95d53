/*
 * Holds one shipped line's goods name, spec item name and count, all as strings. Only getters
 * exist, so values arrive by field reflection; otherwise each getter returns null.
 */
package com.valvavan.nybtc.newpage.bean.data;

public class ShipInfo {

    private String goods_name;
    private String spec_item_name;
    private String goods_num;

    public String getGoods_name() {
        return goods_name;
    }

    public String getSpec_item_name() {
        return spec_item_name;
    }

    public String getGoods_num() {
        return goods_num;
    }
}
