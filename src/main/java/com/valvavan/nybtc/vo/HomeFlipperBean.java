package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeFlipperBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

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
