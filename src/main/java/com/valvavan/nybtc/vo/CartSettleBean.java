/*
 * Models the settlement step of checkout: data holds a DataBean with the default address, total
 * and shipping price Strings, a source_type, a list of CartMapListBean store groups, and the
 * coupon and gift card lists. Each store group carries its own goods rows and shipping choices
 * plus a shipItem int and a leaveingmsg String; those two are settable, so a caller can record a
 * choice and a message per store on the bean itself. Coupons and gift cards each carry a select
 * flag that starts false and has a setter, so picks are marked on the same objects that are shown.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CartSettleBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when no default address was filled, so callers check it before reading consignee or
         * street.
         */
        private AddressDefaultBean address_default;
        private String total_price;
        private String source_type;
        private List<CartMapListBean> cart_map_list;
        private List<CouponListBean> coupon_list;
        private List<GiftCardListBean> gift_list;
        /**
         * Prices are kept as Strings, so any sum needs parsing, and an unfilled one gives null
         * rather than 0.
         */
        private String shipping_price;

        public AddressDefaultBean getAddress_default() {
            return address_default;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getSource_type() {
            return source_type;
        }

        public List<CartMapListBean> getCart_map_list() {
            return cart_map_list;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public List<GiftCardListBean> getGift_list() {
            return gift_list;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public static class AddressDefaultBean {

            private String consignee;
            private String phone;
            /**
             * is_default is a String, not a boolean, so testing it means comparing text.
             */
            private String is_default;
            private String province_name;
            private String city_name;
            private String county_name;
            private String street;
            private String id;

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getIs_default() {
                return is_default;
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
        }

        public static class CartMapListBean {

            /**
             * Shipping options for this store group; each StoreShippingBean carries only a name.
             */
            private List<StoreShippingBean> store_shipping;
            /**
             * As an int, shipItem reads 0 rather than null before anything sets it, and
             * setShipItem is the only way to change it here.
             */
            private int shipItem;
            /**
             * setLeaveingmsg lets a caller store text for this store group on the bean itself
             * before it is read back.
             */
            private String leaveingmsg;
            private String store_id;
            /**
             * This nested CartListBean shares its simple name with the top-level CartListBean
             * class; inside this scope the name means the nested class, so code that uses both
             * must qualify one of them.
             */
            private List<CartListBean> cart_list;

            public List<StoreShippingBean> getStore_shipping() {
                return store_shipping;
            }

            public int getShipItem() {
                return shipItem;
            }

            public void setShipItem(int shipItem) {
                this.shipItem = shipItem;
            }

            public String getLeaveingmsg() {
                return leaveingmsg;
            }

            public void setLeaveingmsg(String leaveingmsg) {
                this.leaveingmsg = leaveingmsg;
            }

            public String getStore_id() {
                return store_id;
            }

            public List<CartListBean> getCart_list() {
                return cart_list;
            }

            public static class CartListBean {

                private GoodsInfoBean goodsInfo;
                private String goods_price;
                /**
                 * goodsInfo and goodsSpecPriceInfo are null if not filled, so check them before
                 * reading goods_name or specPrice.
                 */
                private GoodsSpecPriceInfoBean goodsSpecPriceInfo;
                private String goods_num;
                private String specKey;
                private String goods_id;
                private String store_id;

                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public GoodsSpecPriceInfoBean getGoodsSpecPriceInfo() {
                    return goodsSpecPriceInfo;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getSpecKey() {
                    return specKey;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getStore_id() {
                    return store_id;
                }

                public static class GoodsInfoBean {

                    private String goods_thumb;
                    private String goods_name;
                    private String goods_type;

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_type() {
                        return goods_type;
                    }
                }

                public static class GoodsSpecPriceInfoBean {

                    private String specItemName;
                    /**
                     * specPrice is a String like the row's goods_price, so both need parsing for
                     * any arithmetic.
                     */
                    private String specPrice;

                    public String getSpecItemName() {
                        return specItemName;
                    }

                    public String getSpecPrice() {
                        return specPrice;
                    }
                }
            }

            public static class StoreShippingBean {

                private String shipping_name;

                /**
                 * The one explicit constructor in these classes; declaring it removes the implicit
                 * no-arg constructor, so code that calls new must pass a shipping name.
                 */
                public StoreShippingBean(String shipping_name) {
                    this.shipping_name = shipping_name;
                }

                public String getShipping_name() {
                    return shipping_name;
                }
            }
        }

        public static class CouponListBean {

            /**
             * select starts false; it and is_receive are the coupon's only settable fields, so
             * marking a coupon as chosen changes this object directly.
             */
            private boolean select;
            private String use_start_time;
            private String use_end_time;
            private String money;
            private String condition;
            private String store_name;
            private String coupon_name;
            private String coupon_id;
            private String is_receive;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getUse_start_time() {
                return use_start_time;
            }

            public String getUse_end_time() {
                return use_end_time;
            }

            public String getMoney() {
                return money;
            }

            public String getCondition() {
                return condition;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setIs_receive(String is_receive) {
                this.is_receive = is_receive;
            }
        }

        public static class GiftCardListBean {

            /**
             * select starts false and is the only settable gift card field.
             */
            private boolean select;
            private String card_id;
            private String expire_start_time;
            private String expire_end_time;
            /**
             * card_balance and card_amount are Strings, so comparing them needs parsing first.
             */
            private String card_balance;
            private String card_amount;
            private String card_name;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getExpire_start_time() {
                return expire_start_time;
            }

            public String getExpire_end_time() {
                return expire_end_time;
            }

            public String getCard_balance() {
                return card_balance;
            }

            public String getCard_amount() {
                return card_amount;
            }

            public String getCard_name() {
                return card_name;
            }
        }
    }
}
