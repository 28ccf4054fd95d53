/*
 * Holds one order's detail under result: consignee, phone and full address, the serial number, and
 * four timestamps each with a matching _str text. It also holds status fields, amounts, a vendor
 * fee block, the goods list and an action note. Status fields are ints while amounts and times are
 * text, so status checks compare numbers and money needs parsing. Nested types cover the goods
 * lines, the vendor fees and the action note.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineOrderDetailBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String consignee;
        private String mobile;
        private String total_address;
        private String order_sn;
        /**
         * Each event time has a raw field and a _str field, both text; this class does not derive
         * one from the other.
         */
        private String add_time;
        private String add_time_str;
        private String pay_time;
        private String pay_time_str;
        private String shipping_time;
        private String shipping_time_str;
        private String confirm_time;
        private String confirm_time_str;
        private String order_status_detail;
        /**
         * order_status, pay_status, shipping_status and shipping_status_store are ints that read 0
         * when absent, so an unset status can't be told apart from a status of 0.
         */
        private int order_status;
        private int pay_status;
        private int return_semih;
        private int shipping_status_store;
        /**
         * total_amount, user_money, order_amount and amount_money are text. The class keeps no
         * relation between these values, so any sum or difference, for example 100.00 minus 20.00,
         * must be parsed and computed by the caller.
         */
        private String total_amount;
        private String user_money;
        private String order_amount;
        private int shipping_status;
        /**
         * vendor_info and order_action are nested objects that read null when unset.
         */
        private VendorInfoBean vendor_info;
        private String amount_money;
        private List<OrderGoodsBean> order_goods;
        private OrderActionBean order_action;

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTotal_address() {
            return total_address;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAdd_time_str() {
            return add_time_str;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_time_str() {
            return pay_time_str;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public String getShipping_time_str() {
            return shipping_time_str;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public String getConfirm_time_str() {
            return confirm_time_str;
        }

        public String getOrder_status_detail() {
            return order_status_detail;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getReturn_semih() {
            return return_semih;
        }

        public int getShipping_status_store() {
            return shipping_status_store;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getShipping_status() {
            return shipping_status;
        }

        public VendorInfoBean getVendor_info() {
            return vendor_info;
        }

        public String getAmount_money() {
            return amount_money;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public OrderActionBean getOrder_action() {
            return order_action;
        }

        /**
         * One goods line: image, name, price, quantity and two item names, all text.
         */
        public static class OrderGoodsBean {

            private String original_img;
            private String goods_name;
            private String goods_price;
            private String goods_num;
            private String item_name;
            private String item_name1;

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_name1() {
                return item_name1;
            }
        }

        /**
         * Holds two fee texts, fee_money_pro and fee_money, returned unchanged.
         */
        public static class VendorInfoBean {

            private String fee_money_pro;
            private String fee_money;

            public String getFee_money_pro() {
                return fee_money_pro;
            }

            public String getFee_money() {
                return fee_money;
            }
        }

        /**
         * Holds only an action note text.
         */
        public static class OrderActionBean {

            private String action_note;

            public String getAction_note() {
                return action_note;
            }
        }
    }
}
