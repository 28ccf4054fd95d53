/*
 * A flat product summary: image, name, shop price, sales total, goods id and series name. Each is
 * held as a String and read only through getters, with no setter or constructor that changes them.
 */
package com.valvavan.nybtc.vo;

public class GoodInfoBean {

    private String original_img;
    private String goods_name;
    private String shop_price;
    private String sales_sum;
    private String goods_id;
    private String series_name;

    public String getOriginal_img() {
        return original_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSeries_name() {
        return series_name;
    }
}
