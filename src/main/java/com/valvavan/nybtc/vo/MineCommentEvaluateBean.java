/*
 * Wraps a list of goods entries, each with an id, a name, a thumbnail and a goods type, all text;
 * getData is null, not empty, when no list was set.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineCommentEvaluateBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String goods_name;
        private String goods_thumb;
        private String goods_type;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_type() {
            return goods_type;
        }
    }
}
