/*
 * Models a shopping cart grouped by store: data holds a DataBean with cart-wide price Strings and
 * a list of CartStoreListBean groups, each holding the store's cart_list, its xuanpei_cart_list
 * and its coupon_list. Values filled from outside are read through getters, while a few boolean
 * flags and one coupon field have setters, so screen code can keep selection state on the same
 * objects it displays. Both cart_list and xuanpei_cart_list use CartListsBean, so a row has the
 * same shape whichever list it sits in.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CartListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CartStoreListBean> cart_store_list;
        private String xuanpei_name;
        /**
         * Both totals are Strings, so they must be parsed before adding or comparing, and an
         * unfilled one is null rather than 0.
         */
        private String balance_price;
        private String total_price;

        public List<CartStoreListBean> getCart_store_list() {
            return cart_store_list;
        }

        public String getXuanpei_name() {
            return xuanpei_name;
        }

        public String getBalance_price() {
            return balance_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public static class CartStoreListBean {

            /**
             * select and selectDelete are the only group fields with setters and both start false,
             * so a new group shows as unselected in both the normal and the delete state until a
             * caller sets it.
             */
            private boolean select;
            private boolean selectDelete;
            private List<CartListsBean> cart_list;
            private String store_id;
            /**
             * Uses the same CartListsBean row type as cart_list.
             */
            private List<CartListsBean> xuanpei_cart_list;
            private List<CouponListBean> coupon_list;
            private String store_name;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isSelectDelete() {
                return selectDelete;
            }

            public void setSelectDelete(boolean selectDelete) {
                this.selectDelete = selectDelete;
            }

            public List<CartListsBean> getCart_list() {
                return cart_list;
            }

            public String getStore_id() {
                return store_id;
            }

            public List<CartListsBean> getXuanpei_cart_list() {
                return xuanpei_cart_list;
            }

            public List<CouponListBean> getCoupon_list() {
                return coupon_list;
            }

            public String getStore_name() {
                return store_name;
            }

            public static class CartListsBean {

                /**
                 * firstXuanPeiGood, deleteSelect and xuanPeiGood start false and change only
                 * through their setters, so callers set them row by row after the list arrives.
                 */
                private boolean firstXuanPeiGood;
                private String goods_choose;
                private boolean deleteSelect;
                /**
                 * goodsInfo and goodsSpecPriceInfo are nested objects and are null if the row was
                 * filled without them, so check them before reading goods_name or specItemName.
                 */
                private GoodsInfoBean goodsInfo;
                private GoodsSpecPriceInfoBean goodsSpecPriceInfo;
                private String goods_price;
                /**
                 * goods_num and goods_price are text; a line total such as 2 × 9.90 = 19.80 needs
                 * both parsed first.
                 */
                private String goods_num;
                private String goods_id;
                private String cart_id;
                private boolean xuanPeiGood;

                public boolean isFirstXuanPeiGood() {
                    return firstXuanPeiGood;
                }

                public void setFirstXuanPeiGood(boolean firstXuanPeiGood) {
                    this.firstXuanPeiGood = firstXuanPeiGood;
                }

                public String getGoods_choose() {
                    return goods_choose;
                }

                public boolean isDeleteSelect() {
                    return deleteSelect;
                }

                public void setDeleteSelect(boolean deleteSelect) {
                    this.deleteSelect = deleteSelect;
                }

                public GoodsInfoBean getGoodsInfo() {
                    return goodsInfo;
                }

                public GoodsSpecPriceInfoBean getGoodsSpecPriceInfo() {
                    return goodsSpecPriceInfo;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getCart_id() {
                    return cart_id;
                }

                public void setXuanPeiGood(boolean xuanPeiGood) {
                    this.xuanPeiGood = xuanPeiGood;
                }

                public static class GoodsInfoBean {

                    private String goods_name;
                    private String goods_thumb;
                    private String goods_type;
                    /**
                     * is_on_sale is a String, not a boolean, so testing it means comparing text.
                     */
                    private String is_on_sale;

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getGoods_type() {
                        return goods_type;
                    }

                    public String getIs_on_sale() {
                        return is_on_sale;
                    }
                }

                public static class GoodsSpecPriceInfoBean {

                    private String specItemName;

                    public String getSpecItemName() {
                        return specItemName;
                    }
                }
            }

            public static class CouponListBean {

                private String coupon_name;
                private String is_receive;
                /**
                 * money and condition are Strings, so any numeric use needs parsing first.
                 */
                private String money;
                private String condition;
                private String store_name;
                private String use_start_time;
                private String use_end_time;
                private String coupon_id;

                public String getCoupon_name() {
                    return coupon_name;
                }

                public String getIs_receive() {
                    return is_receive;
                }

                /**
                 * is_receive is the one coupon field with a setter, so a caller can change it
                 * after the coupon list arrives while the others keep their filled values.
                 */
                public void setIs_receive(String is_receive) {
                    this.is_receive = is_receive;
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

                public String getUse_start_time() {
                    return use_start_time;
                }

                public String getUse_end_time() {
                    return use_end_time;
                }

                public String getCoupon_id() {
                    return coupon_id;
                }
            }
        }
    }
}
