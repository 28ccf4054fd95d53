/*
 * Wraps a list of activities, each with a name, a subheading, an id and a list of goods that carry
 * only a thumbnail address. A missing goods list reads as null rather than empty, so callers must
 * check it before iterating.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeFourBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String activity_name;
        private String activity_subheading;
        private List<GoodsListBean> goods_list;
        private String activity_id;

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_subheading() {
            return activity_subheading;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public static class GoodsListBean {

            /**
             * The thumbnail is the only goods field kept.
             */
            private String goods_thumb;

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
