/*
 * Describes one product: store, ids, name, thumbnail, prices, shipping text, quantity, sale and
 * validity flags, and its spec-price list held in the nested Price class. Every field is exposed
 * through getters only, except isChecked. isChecked is the one field with a setter, so it is the
 * only value here that can be changed after the object is filled.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

/**
 * 商品
 */
public class Goods {
    private int id;
    //商家id
    private int store_id;
    private String store_name;
    //商品id
    private int goods_id;
    //商品类型 1-店铺自家2第三方商品
    private int goods_type;
    //商品名称
    private String goods_name;
    //商品主图
    private String goods_thumb;

    //商品价格
    private double goods_price;
    //商品规格价格
    private double spec_price;

    //商品规格价
    private List<Price> goods_spec_price;

    //运费模板
    private String shipping_text;
    /**
     * An int flag rather than a boolean; no code here interprets it, so callers decide which
     * values mean free shipping.
     */
    private int is_free_shipping;
    //购买数量
    private int number;
    /**
     * Independent of invalided below; the two are separate int fields, and each has to be read on
     * its own.
     */
    private int is_on_sale;
    //店员赚佣比例
    private String scoring_rate;
    //diy产品按钮的文字
    private String custom_text;
    //溯源按钮文字
    private String trace_text;

    //好评率
    private String good_reputation;

    //评论数量
    private int comment_num;

    //0-正常 1-失效
    private int invalided;

    /**
     * The only field with a setter; it starts false and changes only through setChecked.
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getGoods_price() {
        return goods_price;
    }

    /**
     * Returns the product-level spec_price, a value separate from the per-variant
     * Price.getSpec_price entries in goods_spec_price.
     */
    public double getSpecPrice() {
        return spec_price;
    }

    public String getShipping_text() {
        return shipping_text;
    }

    public int getIs_free_shipping() {
        return is_free_shipping;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public int getNumber() {
        return number;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public String getScoring_rate() {
        return scoring_rate;
    }

    public String getCustom_text() {
        return custom_text;
    }

    public String getTrace_text() {
        return trace_text;
    }

    public String getGood_reputation() {
        return good_reputation;
    }

    /**
     * Null until set; each entry is a Price variant.
     */
    public List<Price> getGoods_spec_price() {
        return goods_spec_price;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getInvalided() {
        return invalided;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Static, so entries can be created without an enclosing Goods. Each entry describes one
     * variant with its price, dimensions, weight, stock, codes, deletion flag and promotion data,
     * all through getters only.
     */
    public static class Price {
        private int id;
        private int store_id;
        private int goods_id;
        /**
         * A double, while prom_price below is a String, so comparing the regular and promotional
         * price requires parsing the latter.
         */
        private double spec_price;
        //规格key
        private String spec_item_id;
        //规格key名字
        private String spec_item_name;
        private double spec_length;
        private double spec_width;
        private double spec_height;
        private double spec_weight;
        private String sku;
        private String bar_code;
        private int store_count;
        private String goods_mark;
        private int is_del;

        //活动信息
        private int prom_id;
        private int prom_type;
        private String prom_price;  //活动价
        /**
         * Kept as a String, like the other promotion fields except prom_id and prom_type.
         */
        private String surplus_second;
        private String prom_surplus;
        private String goods_prom;


        public int getId() {
            return id;
        }

        public int getStore_id() {
            return store_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_mark() {
            return goods_mark;
        }

        public String getSpec_item_id() {
            return spec_item_id;
        }

        public String getSpec_item_name() {
            return spec_item_name;
        }

        public double getSpec_price() {
            return spec_price;
        }

        public int getStore_count() {
            return store_count;
        }

        public String getBar_code() {
            return bar_code;
        }

        public String getSku() {
            return sku;
        }

        public int getProm_id() {
            return prom_id;
        }

        public int getProm_type() {
            return prom_type;
        }

        public String getProm_price() {
            return prom_price;
        }

        public String getSurplus_second() {
            return surplus_second;
        }

        public String getProm_surplus() {
            return prom_surplus;
        }

        public String getGoods_prom() {
            return goods_prom;
        }

        public double getSpec_length() {
            return spec_length;
        }

        public double getSpec_width() {
            return spec_width;
        }

        public double getSpec_height() {
            return spec_height;
        }

        public double getSpec_weight() {
            return spec_weight;
        }

        public int getIs_del() {
            return is_del;
        }
    }

}
