/*
 * Wraps one page of recommended items plus an activity_banner String; PageBean reuses
 * HomeRecommendBean.DataBean.ListBean as its element type, so the items on this page have the same
 * shape as that class.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class AutumnRecommendBean {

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

            private List<HomeRecommendBean.DataBean.ListBean> list;
            /**
             * As ints, unfilled page numbers read as 0 rather than null.
             */
            private int totalPage;
            private int currPage;

            public List<HomeRecommendBean.DataBean.ListBean> getList() {
                return list;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getCurrPage() {
                return currPage;
            }
        }
    }
}
