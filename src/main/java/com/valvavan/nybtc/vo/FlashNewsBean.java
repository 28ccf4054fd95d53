/*
 * Holds a paged list of news items. FlashNewsBean wraps one DataBean, which carries the current
 * page, the total page count and a list of ListBean entries. Each entry gives an image URL, a
 * title, a creation time and an article id, all as strings.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class FlashNewsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * currPage and totalPage are plain ints, so both read 0 when never set rather than null.
         */
        private int currPage;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getCurrPage() {
            return currPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String main_img_url;
            private String title;
            private String created_time;
            private String article_id;

            public String getMain_img_url() {
                return main_img_url;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getArticle_id() {
                return article_id;
            }
        }
    }
}
