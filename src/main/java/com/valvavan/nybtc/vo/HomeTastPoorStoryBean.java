/*
 * Holds a data object with a list of articles, each with an int article id, a cover picture, a
 * title, a type name and a view count.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeTastPoorStoryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * article_id is an int, so an absent id reads 0, while view_count is kept as text.
             */
            private int article_id;
            private String cover;
            private String title;
            private String type_name;
            private String view_count;

            public int getArticle_id() {
                return article_id;
            }

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getType_name() {
                return type_name;
            }

            public String getView_count() {
                return view_count;
            }
        }
    }
}
