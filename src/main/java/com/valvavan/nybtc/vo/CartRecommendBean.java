/*
 * Wraps a "data" list whose items reuse HomeRecommendBean's nested ListBean type.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CartRecommendBean {

    private List<HomeRecommendBean.DataBean.ListBean> data;

    public List<HomeRecommendBean.DataBean.ListBean> getData() {
        return data;
    }
}
