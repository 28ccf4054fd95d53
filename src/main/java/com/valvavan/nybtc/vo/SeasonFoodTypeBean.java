/*
 * Reads a reply whose data holds an activity banner string and a page object, which in turn holds
 * the list of categories, each with a cat_name and cat_id. Reaching a category takes
 * getData().getPage().getList(), and any of those steps can be null when the reply omits it.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class SeasonFoodTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PageBean page;
        private String activity_banner;

        public PageBean getPage() {
            return page;
        }

        public String getActivity_banner() {
            return activity_banner;
        }

        public static class PageBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String cat_name;
                private String cat_id;

                public String getCat_name() {
                    return cat_name;
                }

                public String getCat_id() {
                    return cat_id;
                }
            }
        }
    }
}
