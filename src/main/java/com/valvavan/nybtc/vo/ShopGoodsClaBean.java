/*
 * Holds a list of categories directly as data, with no page wrapper. Each category has an id, a
 * name and a child list of id and name pairs. All three levels implement Serializable, so the
 * whole tree can go through Java serialization, provided the lists are serializable
 * implementations at run time.
 */
package com.valvavan.nybtc.vo;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsClaBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String cate_id;
        private String cate_name;
        private List<ChildListBean> child_list;

        public String getCate_id() {
            return cate_id;
        }

        /**
         * cate_id and cate_name can be changed after parsing. child_list has no setter, so any
         * change to it goes through the list that getChild_list returns.
         */
        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public List<ChildListBean> getChild_list() {
            return child_list;
        }

        public static class ChildListBean implements Serializable {

            private String cate_id;
            private String cate_name;

            public String getCate_id() {
                return cate_id;
            }

            public String getCate_name() {
                return cate_name;
            }
        }
    }
}
