/*
 * Gathers, under ResultBean, a goods record, a vendor flag and vendor record, a user money amount
 * and an address, the same outer shape as GoodMakeBuyBean. Its GoodsInfoBean adds an InfoBean with
 * ensure, fee, total amount and fee_pro_value strings, alongside the ItemNameBean pair of names.
 * All nested types belong to this class and are separate from the look-alike types in
 * GoodMakeBuyBean, so code handling both needs two paths.
 */
package com.valvavan.nybtc.vo;

public class GoodMakeSellBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private GoodsInfoBean goods_info;
        private String is_vendor;
        private VendorBean vendor;
        /**
         * user_money is a String; parse it before comparing it against the amounts in InfoBean.
         */
        private String user_money;
        private AddressInfoBean address_info;

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public String getIs_vendor() {
            return is_vendor;
        }

        public VendorBean getVendor() {
            return vendor;
        }

        public String getUser_money() {
            return user_money;
        }

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public static class GoodsInfoBean {

            private String goods_name;
            private String series_name;
            private String original_img;
            private String vendor_price;
            /**
             * info exists only in this bean's GoodsInfoBean; GoodMakeBuyBean's version has no such
             * field.
             */
            private InfoBean info;
            private ItemNameBean item_name;

            public String getGoods_name() {
                return goods_name;
            }

            public String getSeries_name() {
                return series_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getVendor_price() {
                return vendor_price;
            }

            public InfoBean getInfo() {
                return info;
            }

            public ItemNameBean getItem_name() {
                return item_name;
            }

            public static class InfoBean {

                /**
                 * Uses the same three money names as GoodMakeBondBean.ResultBean but is a separate
                 * type, so one cannot stand in for the other.
                 */
                private String ensure_money;
                private String fee_money;
                private String amount_money;
                /**
                 * fee_pro_value sits beside fee_money as a String, and the class derives neither
                 * from the other, so any fee computed from it is done by callers.
                 */
                private String fee_pro_value;

                public String getEnsure_money() {
                    return ensure_money;
                }

                public String getFee_money() {
                    return fee_money;
                }

                public String getAmount_money() {
                    return amount_money;
                }

                public String getFee_pro_value() {
                    return fee_pro_value;
                }
            }

            public static class ItemNameBean {

                /**
                 * Two name strings for the item; either is null if never set.
                 */
                private String item_name;
                private String item_name1;

                public String getItem_name() {
                    return item_name;
                }

                public String getItem_name1() {
                    return item_name1;
                }
            }
        }

        public static class VendorBean {

            private String id;

            public String getId() {
                return id;
            }
        }

        public static class AddressInfoBean {

            private String address_id;
            private String consignee;
            private String mobile;
            private String address_info;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress_info() {
                return address_info;
            }
        }
    }
}
