/*
 * Holds the full detail of one product under DataBean: prices for normal, promotional and pre-sale
 * cases, stock, specs with per-spec prices, coupons, images, tags, rating, store info and
 * recommended goods. Spec options come in GoodsSpecListBean groups of SpecListBean items.
 * GoodsSpecPriceBean carries per-spec price, stock and promotion data under the same field names
 * as the top-level promotion fields. Only two setters exist, setSpec_item and setIs_enable; every
 * other field is read only through getters.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PreSaleBean pre_sale;
        /**
         * deposit_price and final_price are Strings kept apart from goods_price and prom_price;
         * this class picks no price, so deciding which one to show is left to callers.
         */
        private String deposit_price;
        private String final_price;
        private String goods_prom;
        /**
         * surplus_second is a long while prom_surplus is an int; both read 0 when never set, so a
         * 0 cannot be told apart from a missing value.
         */
        private long surplus_second;
        private String prom_price;
        private String goods_price;
        private int prom_surplus;
        private String is_collect;
        private String goods_name;
        private String goods_desc;
        /**
         * store_count is an int, so stock checks can compare it directly, unlike the String price
         * fields.
         */
        private int store_count;
        /**
         * is_xuanpei and is_collect are String flags, compared by text rather than as booleans.
         */
        private String is_xuanpei;
        private String goods_thumb;
        private String store_id;
        /**
         * goods_spec_list and goods_spec_price are independent lists, and the class keeps no index
         * between them.
         */
        private List<GoodsSpecListBean> goods_spec_list;
        /**
         * goods_tag is a list of plain strings, not beans.
         */
        private List<String> goods_tag;
        private GoodsScoreRateBean goods_score_rate;
        private StoreInfoBean store_info;
        private List<GoodsSpecPriceBean> goods_spec_price;
        private String goods_original_price;
        /**
         * coupon_list holds GoodsVoucherBean entries; the field and getter say coupon while the
         * type says voucher.
         */
        private List<GoodsVoucherBean> coupon_list;
        private String cat_id1;
        private String goods_type;
        /**
         * Each goods_img_list entry pairs a type string with a file URL, so entries are told apart
         * only by their type text.
         */
        private List<GoodsImgListBean> goods_img_list;
        private List<RecommendListBean> recommend_list;
        private String goods_text_link;
        private String farmId;
        private String project_title;

        public PreSaleBean getPre_sale() {
            return pre_sale;
        }

        public String getDeposit_price() {
            return deposit_price;
        }

        public String getFinal_price() {
            return final_price;
        }

        public String getGoods_prom() {
            return goods_prom;
        }

        public long getSurplus_second() {
            return surplus_second;
        }

        public String getProm_price() {
            return prom_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getProm_surplus() {
            return prom_surplus;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public int getStore_count() {
            return store_count;
        }

        public String getIs_xuanpei() {
            return is_xuanpei;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getStore_id() {
            return store_id;
        }

        public List<GoodsSpecListBean> getGoods_spec_list() {
            return goods_spec_list;
        }

        public List<String> getGoods_tag() {
            return goods_tag;
        }

        public GoodsScoreRateBean getGoods_score_rate() {
            return goods_score_rate;
        }

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public List<GoodsSpecPriceBean> getGoods_spec_price() {
            return goods_spec_price;
        }

        public String getGoods_original_price() {
            return goods_original_price;
        }

        public List<GoodsVoucherBean> getCoupon_list() {
            return coupon_list;
        }

        public String getCat_id1() {
            return cat_id1;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public List<GoodsImgListBean> getGoods_img_list() {
            return goods_img_list;
        }

        public List<RecommendListBean> getRecommend_list() {
            return recommend_list;
        }

        public String getGoods_text_link() {
            return goods_text_link;
        }

        public String getFarmId() {
            return farmId;
        }

        public String getProject_title() {
            return project_title;
        }

        public static class GoodsImgListBean {

            private String type;
            private String file_url;

            public String getType() {
                return type;
            }

            public String getFile_url() {
                return file_url;
            }
        }

        public static class GoodsSpecListBean {

            private List<SpecListBean> spec_list;
            /**
             * spec_item is the one field of this group with a setter, so it can be overwritten
             * after the object is filled; it reads 0 until set.
             */
            private int spec_item;
            private String spec_name;

            public List<SpecListBean> getSpec_list() {
                return spec_list;
            }

            public int getSpec_item() {
                return spec_item;
            }

            public void setSpec_item(int spec_item) {
                this.spec_item = spec_item;
            }

            public String getSpec_name() {
                return spec_name;
            }

            /**
             * Each option has a display name and an id, both Strings.
             */
            public static class SpecListBean {

                private String item_name;
                private String item_id;

                public String getItem_name() {
                    return item_name;
                }

                public String getItem_id() {
                    return item_id;
                }
            }
        }

        /**
         * Per-spec counterpart of the top-level promotion fields: surplus_second, prom_price,
         * prom_surplus, goods_prom and store_count carry the same names and types as in DataBean,
         * plus spec_price, spec_item_id and spec_item_name.
         */
        public static class GoodsSpecPriceBean {

            private long surplus_second;
            private String prom_price;
            private String spec_price;
            private int prom_surplus;
            private String goods_prom;
            private String spec_item_id;
            /**
             * This store_count is per spec and independent of DataBean.store_count; the class does
             * not sum them.
             */
            private int store_count;
            private String spec_item_name;

            public long getSurplus_second() {
                return surplus_second;
            }

            public String getProm_price() {
                return prom_price;
            }

            public String getSpec_price() {
                return spec_price;
            }

            public int getProm_surplus() {
                return prom_surplus;
            }

            public String getGoods_prom() {
                return goods_prom;
            }

            public String getSpec_item_id() {
                return spec_item_id;
            }

            public int getStore_count() {
                return store_count;
            }

            public String getSpec_item_name() {
                return spec_item_name;
            }
        }

        /**
         * One coupon's id, condition, money, name, enable flag, store name and time strings;
         * condition and money are Strings, so any threshold check needs parsing.
         */
        public static class GoodsVoucherBean {

            private String coupon_id;
            private String condition;
            private String money;
            private String coupon_name;
            /**
             * is_enable is the only field of this type with a setter, so code can change the flag
             * in place after the list is filled.
             */
            private String is_enable;
            /**
             * All three times are Strings whose format this class does not fix, so compare them
             * only after parsing.
             */
            private String send_end_time;
            private String store_name;
            private String use_start_time;
            private String use_end_time;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCondition() {
                return condition;
            }

            public String getMoney() {
                return money;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(String is_enable) {
                this.is_enable = is_enable;
            }

            public String getSend_end_time() {
                return send_end_time;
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
        }

        /**
         * Pre-sale record: price, goods and buy counts, tailpay_end_time, a shipping window,
         * residue time and id, all as Strings.
         */
        public static class PreSaleBean {

            private String price;
            /**
             * goods_num and buy_num are Strings, so any difference between them needs parsing
             * first.
             */
            private String goods_num;
            private String buy_num;
            private String tailpay_end_time;
            private String shipping_start_time;
            private String shipping_end_time;
            private String residue_time;
            private String id;

            public String getPrice() {
                return price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getTailpay_end_time() {
                return tailpay_end_time;
            }

            public String getShipping_start_time() {
                return shipping_start_time;
            }

            public String getShipping_end_time() {
                return shipping_end_time;
            }

            public String getResidue_time() {
                return residue_time;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * A recommended product: ids, name, price, thumbnail and type strings; its goods_type has
         * the same name as DataBean.goods_type.
         */
        public static class RecommendListBean {

            private String goods_id;
            private String store_id;
            private String goods_name;
            private String goods_price;
            private String goods_thumb;
            private String goods_type;

            public String getGoods_id() {
                return goods_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public String getGoods_type() {
                return goods_type;
            }
        }

        public static class GoodsScoreRateBean {

            /**
             * praise_rate is a String, so any numeric use needs parsing.
             */
            private String praise_rate;

            public String getPraise_rate() {
                return praise_rate;
            }
        }

        /**
         * Store summary: avatar, name and store_focus_on, all Strings.
         */
        public static class StoreInfoBean {

            private String store_avatar;
            private String store_name;
            private String store_focus_on;

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_focus_on() {
                return store_focus_on;
            }
        }
    }
}
