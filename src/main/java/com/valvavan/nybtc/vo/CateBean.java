/*
 * Holds a paged goods listing. The root wraps one ResultBean, which pairs a list of GoodInfoBean
 * items with a PageBean giving the current page and the page count. Every field here is read-only
 * and stays null or 0 until it is filled from outside.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CateBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<GoodInfoBean> goods_list;
        private PageBean page;

        public List<GoodInfoBean> getGoods_list() {
            return goods_list;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int totalPages;
            private int nowPage;

            public int getTotalPages() {
                return totalPages;
            }

            public int getNowPage() {
                return nowPage;
            }
        }
    }
}
