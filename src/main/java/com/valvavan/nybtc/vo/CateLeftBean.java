/*
 * Carries a flat list of category entries, each with an id, a display name and an image reference.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CateLeftBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String id;
        private String categoryName;

        /**
         * As the only constructor, it removes the implicit no-argument one, and entries built
         * through it leave image null.
         */
        public DataBean(String id, String categoryName) {
            this.id = id;
            this.categoryName = categoryName;
        }

        public String getImage() {
            return image;
        }

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
