/*
 * Holds one category name and its list of second-level categories, each with a link, its own
 * cate_name and an id. The outer and inner cate_name fields are separate values, read through
 * getData().getCate_name() and through each list entry respectively.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class ShopCustomClassicBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cate_name;
        private List<SecondCateListBean> second_cate_list;

        public String getCate_name() {
            return cate_name;
        }

        public List<SecondCateListBean> getSecond_cate_list() {
            return second_cate_list;
        }

        public static class SecondCateListBean {

            private String link;
            private String cate_name;
            private String id;

            public String getLink() {
                return link;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
