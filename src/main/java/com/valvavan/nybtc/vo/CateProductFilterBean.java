/*
 * Groups the option lists for filtering products: categories, province and city pairs, and
 * weights, all reached through getData. Category and place entries are read-only id and name
 * pairs. The weight options arrive as plain strings. WeightBean is a separate holder whose name
 * and select flag callers can set.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CateProductFilterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CategoriesBean> categories;
        private List<ProvinceCitiesBean> provinceCities;
        private List<String> weight;

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<ProvinceCitiesBean> getProvinceCities() {
            return provinceCities;
        }

        public List<String> getWeight() {
            return weight;
        }

        public static class CategoriesBean {

            private String categoryName;
            private String id;

            public String getCategoryName() {
                return categoryName;
            }

            public String getId() {
                return id;
            }
        }

        public static class ProvinceCitiesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Not the element type of the weight list above, which holds plain strings. Any WeightBean
         * is created and filled outside this class, and its select flag starts false.
         */
        public static class WeightBean {

            private String name;
            private boolean select;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
