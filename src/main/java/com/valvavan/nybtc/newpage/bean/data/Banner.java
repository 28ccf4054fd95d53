package com.valvavan.nybtc.newpage.bean.data;

import com.valvavan.nybtc.vo.HomeBannerBean;

/**
 * 首页轮播图
 */
public class Banner extends HomeBannerBean.DataBean {
}
