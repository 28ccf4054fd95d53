/*
 * Wraps a list of ads, each with a link, a name and a code, all text; unlike HomeBannerBean's
 * entries, these have no toString override.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class MineFragmentBannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ad_link;
        private String ad_name;
        private String ad_code;

        public String getAd_link() {
            return ad_link;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_code() {
            return ad_code;
        }
    }
}
