package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeFlipperBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** The flipper's rows show each item's text (HomeFlipperAdapter): a news item shows its title. */
        @Override
        public String toString() {
            return title;
        }

        private String articleId;
        private String title;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }
    }
}
