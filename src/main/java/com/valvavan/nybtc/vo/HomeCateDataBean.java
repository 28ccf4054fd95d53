/*
 * Holds only nested types: a result type that itself declares only a presale item with an image, a
 * goods name and presale time text; the outer classes have no fields.
 */
package com.valvavan.nybtc.vo;

public class HomeCateDataBean {

    public static class ResultBean {

        public static class PresaleListBean {

            private String original_img;
            private String goods_name;
            private String pre_sale_time_str;

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPre_sale_time_str() {
                return pre_sale_time_str;
            }
        }
    }
}
