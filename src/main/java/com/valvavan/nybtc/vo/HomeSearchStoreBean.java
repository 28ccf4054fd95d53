/*
 * Holds one page of store search results. The list reuses the list entry type nested in
 * GoodShopRecommendBean, and total pages and current page are ints that default to 0.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeSearchStoreBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodShopRecommendBean.DataBean.PageBean.ListBean> list;
        private int totalPage;
        private int currPage;

        public List<GoodShopRecommendBean.DataBean.PageBean.ListBean> getList() {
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
