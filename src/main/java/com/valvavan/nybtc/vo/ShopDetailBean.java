/*
 * Models a store-detail response that can be passed through Java serialization. The outer object
 * holds msg, code and one DataBean, and the DataBean holds the store's fields plus a ScoreDataBean
 * and two lists of banner and coupon entries. Every nested class implements Serializable, which is
 * required because serializing the outer object also writes each object reachable from its fields.
 * The classes only store and return values; nothing is computed, validated or copied.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and previously serialized instances then fail to
 * deserialize with InvalidClassException.
 */
public class ShopDetailBean implements Serializable {

    private String msg;
    private int code;

    /**
     * Null until setData is called, so callers check it before reading store fields.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Store details. store_id is an int while co_shop_id and the other identifiers are Strings.
     * The int fields store_collect, is_focus and store_id read as 0 when never set.
     */
    public static class DataBean implements Serializable {

        private String co_shop_id;
        private String co_receive_group;
        private int store_collect;
        /**
         * An int flag read through getIs_focus. Callers compare the number, and an unset value
         * reads as 0.
         */
        private int is_focus;
        private String store_name;
        private String store_logo;
        private String store_backimg;
        private String store_banner;
        private String store_presales;
        private String store_focus_on;
        private String seo_description;
        /**
         * Null until set. Its three scores are Strings that must be parsed before any numeric
         * comparison.
         */
        private ScoreDataBean score_data;
        private String store_time;
        /**
         * The list reference is stored as given. For the outer object to serialize, the concrete
         * List placed here must itself be Serializable, as must each element.
         */
        private List<StoreMobileBannerBean> store_mobile_banner;
        /**
         * Stored as given and possibly null. The same Serializable requirement applies to the list
         * implementation and its CouponListBean elements.
         */
        private List<CouponListBean> coupon_list;
        private int store_id;

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public void setStore_banner(String store_banner) {
            this.store_banner = store_banner;
        }

        public String getStore_presales() {
            return store_presales;
        }

        public void setStore_presales(String store_presales) {
            this.store_presales = store_presales;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_backimg() {
            return store_backimg;
        }

        public void setStore_backimg(String store_backimg) {
            this.store_backimg = store_backimg;
        }

        public int getStore_collect() {
            return store_collect;
        }

        public void setStore_collect(int store_collect) {
            this.store_collect = store_collect;
        }

        public int getIs_focus() {
            return is_focus;
        }

        public void setIs_focus(int is_focus) {
            this.is_focus = is_focus;
        }

        public ScoreDataBean getScore_data() {
            return score_data;
        }

        public void setScore_data(ScoreDataBean score_data) {
            this.score_data = score_data;
        }

        public String getSeo_description() {
            return seo_description;
        }

        public void setSeo_description(String seo_description) {
            this.seo_description = seo_description;
        }

        public String getStore_time() {
            return store_time;
        }

        public void setStore_time(String store_time) {
            this.store_time = store_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_focus_on() {
            return store_focus_on;
        }

        public void setStore_focus_on(String store_focus_on) {
            this.store_focus_on = store_focus_on;
        }

        public String getCo_shop_id() {
            return co_shop_id;
        }

        public void setCo_shop_id(String co_shop_id) {
            this.co_shop_id = co_shop_id;
        }

        public String getCo_receive_group() {
            return co_receive_group;
        }

        public void setCo_receive_group(String co_receive_group) {
            this.co_receive_group = co_receive_group;
        }

        public List<StoreMobileBannerBean> getStore_mobile_banner() {
            return store_mobile_banner;
        }

        public void setStore_mobile_banner(List<StoreMobileBannerBean> store_mobile_banner) {
            this.store_mobile_banner = store_mobile_banner;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(List<CouponListBean> coupon_list) {
            this.coupon_list = coupon_list;
        }

        /**
         * One banner entry pairing an image string with a link string. Neither is checked, so
         * either may be null.
         */
        public static class StoreMobileBannerBean implements Serializable {

            private String banner_img;
            private String banner_url;

            public String getBanner_img() {
                return banner_img;
            }

            public void setBanner_img(String banner_img) {
                this.banner_img = banner_img;
            }

            public String getBanner_url() {
                return banner_url;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }
        }

        /**
         * One coupon entry. Every field, including the amount, the condition and the start and end
         * times, is a String, so callers must parse before comparing amounts or times, and an
         * unset field reads as null.
         */
        public static class CouponListBean implements Serializable {

            private String coupon_id;
            /**
             * A String, not a boolean, so any test on it is a string comparison.
             */
            private String is_receive;
            private String condition;
            private String coupon_money;
            private String send_start_time;
            private String coupon_name;
            private String send_end_time;

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getIs_receive() {
                return is_receive;
            }

            public void setIs_receive(String is_receive) {
                this.is_receive = is_receive;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public void setCoupon_money(String coupon_money) {
                this.coupon_money = coupon_money;
            }

            public String getSend_start_time() {
                return send_start_time;
            }

            public void setSend_start_time(String send_start_time) {
                this.send_start_time = send_start_time;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getSend_end_time() {
                return send_end_time;
            }

            public void setSend_end_time(String send_end_time) {
                this.send_end_time = send_end_time;
            }
        }

        /**
         * Holds three scores as Strings with no range or format check. Callers parse them before
         * comparing.
         */
        public static class ScoreDataBean implements Serializable {

            private String seller_score;
            private String goods_score;
            private String logistic_score;

            public String getGoods_score() {
                return goods_score;
            }

            public void setGoods_score(String goods_score) {
                this.goods_score = goods_score;
            }

            public String getLogistic_score() {
                return logistic_score;
            }

            public void setLogistic_score(String logistic_score) {
                this.logistic_score = logistic_score;
            }

            public String getSeller_score() {
                return seller_score;
            }

            public void setSeller_score(String seller_score) {
                this.seller_score = seller_score;
            }
        }
    }
}
