/*
 * Wraps a list of coupon categories, each a cat_id and cat_name pair, under a data root. The list
 * getter returns null unless the field was written directly, because no setter or constructor
 * exists.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class VoucherCenterClasBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CouponCatListBean> coupon_cat_list;

        public List<CouponCatListBean> getCoupon_cat_list() {
            return coupon_cat_list;
        }

        public static class CouponCatListBean {

            private String cat_id;
            private String cat_name;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
