/*
 * Holds the detail of one community topic, reached as getData().getTopic(). TopicBean carries the
 * poster's identity and level, the text, a list of picture references and an optional linked
 * product in GoodsTopicBean. Flags and counts such as is_like, is_collect, like and collect are
 * all Strings, so callers must compare or parse them as text. Everything here is read-only, so the
 * object reflects the loaded state until it is replaced.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CommunityDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TopicBean topic;

        public TopicBean getTopic() {
            return topic;
        }

        public static class TopicBean {

            private String userId;
            private String level_id;
            private String title;
            private String userName;
            private String mobile;
            private String created_time;
            /**
             * May be null or empty when the topic has no pictures; each element is one picture
             * reference, in the order supplied.
             */
            private List<String> picturestr;
            /**
             * A String rather than a boolean, so its meaning depends on the text supplied, which
             * this class does not interpret.
             */
            private String is_collect;
            private String is_like;
            private String content;
            private String leve_name;
            private String origin;
            /**
             * Nested product summary, null when nothing filled it, so callers should check it
             * before reading the thumb, name or id.
             */
            private GoodsTopicBean goods_topic;
            private String like;
            private String collect;
            private String arrival_standard;

            public String getUserId() {
                return userId;
            }

            public String getLevel_id() {
                return level_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUserName() {
                return userName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCreated_time() {
                return created_time;
            }

            public List<String> getPicturestr() {
                return picturestr;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public String getIs_like() {
                return is_like;
            }

            public String getContent() {
                return content;
            }

            public String getLeve_name() {
                return leve_name;
            }

            public String getOrigin() {
                return origin;
            }

            public GoodsTopicBean getGoods_topic() {
                return goods_topic;
            }

            public String getLike() {
                return like;
            }

            public String getCollect() {
                return collect;
            }

            public String getArrival_standard() {
                return arrival_standard;
            }

            public static class GoodsTopicBean {

                private String goodsThumb;
                private String goods_name;
                private String goods_id;

                public String getGoodsThumb() {
                    return goodsThumb;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_id() {
                    return goods_id;
                }
            }
        }
    }
}
