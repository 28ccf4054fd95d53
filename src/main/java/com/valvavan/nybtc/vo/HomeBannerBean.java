/*
 * Wraps a list of banner entries, each with a picture address, a link, an inner type and id, a
 * name, an ad type, an interval time and a redirect flag. toString returns adCode as it stands, so
 * it returns null when adCode is unset.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class HomeBannerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** The picture's address: the banners' image loaders load what toString() gives. */
        @Override
        public String toString() {
            return adCode;
        }

        private String adCode;
        private String adLink;
        private String adInnerType;
        private String adInnerId;
        private String adName;
        private String adType;
        /**
         * intervalTime is text; a caller using it as a delay must parse it first.
         */
        private String intervalTime;
        private String is_redirect_xuanpei;

        public String getAdCode() {
            return adCode;
        }

        public String getAdLink() {
            return adLink;
        }

        public String getAdInnerType() {
            return adInnerType;
        }

        public String getAdInnerId() {
            return adInnerId;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdType() {
            return adType;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getIs_redirect_xuanpei() {
            return is_redirect_xuanpei;
        }
    }
}
