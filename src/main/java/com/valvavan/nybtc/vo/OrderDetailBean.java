/*
 * Holds one order's details, with a top-level lastestShip alongside data. data carries status,
 * store, goods, address, invoice, price fields, presale deposit and final-payment fields, and
 * shipping and comment fields. Address and invoice are nested types inside DataBean, while the
 * goods entries reuse the goods type of MineAllOrderBean, so both beans share one goods shape.
 * Every value has only a getter and every amount is text, so totals are read as sent and are never
 * computed here.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class OrderDetailBean {

    /**
     * lastestShip sits beside data, not inside it, so it is read with getLastestShip on the outer
     * object; it is null when the reply lacks it.
     */
    private LastestShipBean lastestShip;
    private DataBean data;

    public LastestShipBean getLastestShip() {
        return lastestShip;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_status;
        private String store_name;
        /**
         * Typed as MineAllOrderBean's goods entry, so goods from either reply can be passed to
         * code written for that type, and a change to that type changes this list too.
         */
        private List<MineAllOrderBean.DataBean.OrderListBean.ListBean.OrderGoodsBean> order_goods;
        private OrderAddressBean order_address;
        /**
         * goods_total_price, coupon_price, discount, shipping_price and order_amount are separate
         * strings; nothing here checks that they add up.
         */
        private String goods_total_price;
        private String coupon_price;
        private String discount;
        private String order_amount;
        private String order_sn;
        private String add_time;
        private String shipping_name;
        /**
         * Inside DataBean the simple name OrderInvoiceBean resolves to the nested class below, not
         * to the top-level OrderInvoiceBean of this package, because a member type shadows a
         * same-named type of the enclosing package.
         */
        private OrderInvoiceBean order_invoice;
        private String store_id;
        /**
         * The presale flag and the deposit and final price and pay-status fields are all text and
         * are exposed separately; no method here relates them.
         */
        private String is_presale;
        private String deposit_price;
        private String final_price;
        private String deposit_pay_status;
        private String final_pay_status;
        private String user_remark;
        private String shipping_price;
        private String auto_end_time;
        private String shipping_code;
        private String is_comment;
        private String shipping_status;

        public String getOrder_status() {
            return order_status;
        }

        public String getStore_name() {
            return store_name;
        }

        public List<MineAllOrderBean.DataBean.OrderListBean.ListBean.OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public OrderAddressBean getOrder_address() {
            return order_address;
        }

        public String getGoods_total_price() {
            return goods_total_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getDiscount() {
            return discount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public OrderInvoiceBean getOrder_invoice() {
            return order_invoice;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getIs_presale() {
            return is_presale;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getDeposit_pay_status() {
            return deposit_pay_status;
        }

        public String getFinal_pay_status() {
            return final_pay_status;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public String getAuto_end_time() {
            return auto_end_time;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        /**
         * Address parts are held separately; joining province, city, county and street into one
         * line is left to the caller.
         */
        public static class OrderAddressBean {

            private String consignee;
            private String phone;
            private String province_name;
            private String city_name;
            private String county_name;
            private String street;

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
        }

        /**
         * This nested invoice type has only a type, title and description, while the top-level
         * class of the same name carries a result url instead, so the two are not interchangeable.
         */
        public static class OrderInvoiceBean {

            private String invoice_type;
            private String invoice_title;
            private String invoice_desc;

            public String getInvoice_type() {
                return invoice_type;
            }

            public String getInvoice_title() {
                return invoice_title;
            }

            public String getInvoice_desc() {
                return invoice_desc;
            }
        }
    }

    public static class LastestShipBean {

        private String ship_no;
        private String logistics_name;

        public String getShip_no() {
            return ship_no;
        }

        public String getLogistics_name() {
            return logistics_name;
        }
    }
}
