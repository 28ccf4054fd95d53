/*
 * Holds one page of product comments. DataBean carries the list plus totalCount, totalPage and
 * currPage. Each ListBean comment has an id, an author name, a time, text, a float star rating, an
 * avatar, image URLs and a list of seller replies, each reply with its own avatar, name, time and
 * text.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class GoodsDetailCommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * The counters are ints that read 0 when never set, so a missing value looks like an empty
         * result.
         */
        private int totalCount;
        private int totalPage;
        private int currPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public static class ListBean {

            private String id;
            private String member_name;
            private String create_time;
            private String content;
            /**
             * stars is a float, so half stars such as 4.5 are kept; it reads 0.0 when never set.
             */
            private float stars;
            private String avatar;
            /**
             * img_url is a list of plain String URLs and is null when never set.
             */
            private List<String> img_url;
            /**
             * seller_replay is a list, so a comment can carry several replies, each a
             * SellerReplayBean.
             */
            private List<SellerReplayBean> seller_replay;

            public String getId() {
                return id;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public float getStars() {
                return stars;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<String> getImg_url() {
                return img_url;
            }

            public List<SellerReplayBean> getSeller_replay() {
                return seller_replay;
            }

            public static class SellerReplayBean {

                private String avatar;
                private String member_name;
                private String create_time;
                private String content;

                public String getAvatar() {
                    return avatar;
                }

                public String getMember_name() {
                    return member_name;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
