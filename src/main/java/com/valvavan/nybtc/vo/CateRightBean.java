/*
 * Describes a two-level category tree. Each top-level DataBean has its own category_name plus a
 * list of Category1Bean children, and each child is a read-only name and id.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CateRightBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<Category1Bean> category1;
        private String category_name;

        public List<Category1Bean> getCategory1() {
            return category1;
        }

        public String getCategory_name() {
            return category_name;
        }

        /**
         * Leaf level, with no children list of its own, so the tree stops here.
         */
        public static class Category1Bean {

            private String categoryName;
            private String id;

            public String getCategoryName() {
                return categoryName;
            }

            public String getId() {
                return id;
            }
        }
    }
}
