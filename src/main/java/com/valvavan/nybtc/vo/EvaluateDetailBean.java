/*
 * Holds the detail of one evaluation: author avatar, nickname and mobile, an anonymous marker,
 * stars, time, text, an image reference and seller replies. Every field is a String except the
 * reply list. That list's element type is borrowed from GoodsDetailCommentBean, so changes to that
 * nested type change this bean too.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class EvaluateDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        /**
         * A String, not a boolean; this class does not say which text marks an anonymous entry.
         */
        private String anonymous;
        private String nickname;
        private String mobile;
        private String stars;
        private String created_time;
        private String content;
        private String img_url;
        private List<GoodsDetailCommentBean.DataBean.ListBean.SellerReplayBean> seller_replay;

        public String getAvatar() {
            return avatar;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStars() {
            return stars;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public List<GoodsDetailCommentBean.DataBean.ListBean.SellerReplayBean> getSeller_replay() {
            return seller_replay;
        }
    }
}
