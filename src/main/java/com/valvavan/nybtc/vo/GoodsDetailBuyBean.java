/*
 * Gathers, under DataBean, a default address, a source type, total, deposit, final and shipping
 * prices, a goods count, and three lists whose entry types come from CartSettleBean.DataBean.
 * Reusing those nested types ties this bean to CartSettleBean, so changing them changes what these
 * lists hold.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodsDetailBuyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AddressDefaultBean address_default;
        private String source_type;
        /**
         * All prices are Strings, and total_price is stored rather than computed from the other
         * prices, so this class never checks that they agree.
         */
        private String total_price;
        /**
         * Each list is null if never set, so code iterating them must check first.
         */
        private List<CartSettleBean.DataBean.CartMapListBean> cart_map_list;
        private List<CartSettleBean.DataBean.CouponListBean> coupon_list;
        private List<CartSettleBean.DataBean.GiftCardListBean> gift_list;
        /**
         * goodsNum is camelCase and is the only field with a setter, so it is the one value code
         * can change after the object is filled.
         */
        private String goodsNum;
        private String deposit_price;
        private String final_price;
        private String shipping_price;

        public AddressDefaultBean getAddress_default() {
            return address_default;
        }

        public String getSource_type() {
            return source_type;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<CartSettleBean.DataBean.CartMapListBean> getCart_map_list() {
            return cart_map_list;
        }

        public List<CartSettleBean.DataBean.CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public List<CartSettleBean.DataBean.GiftCardListBean> getGift_list() {
            return gift_list;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        /**
         * Holds the same address parts as GoodsDetailAddrBean.DataBean but uses underscore names,
         * has no ids for province, city or county, and is not Serializable.
         */
        public static class AddressDefaultBean {

            private String consignee;
            private String phone;
            private String province_name;
            private String city_name;
            private String county_name;
            private String street;
            private String id;
            private String is_default;

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getCounty_name() {
                return county_name;
            }

            public String getStreet() {
                return street;
            }

            public String getId() {
                return id;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}
