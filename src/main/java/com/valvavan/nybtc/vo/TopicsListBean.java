/*
 * Carries a page of posts nested one level deeper than a flat page. The root DataBean wraps a
 * TopicListBean, which holds currPage, totalPage and the list of ListBean posts. Each post carries
 * author fields, counts kept as text, a content body, and pictures in two forms: plain strings in
 * picturestr and PictureBean objects in picture. Getters are the only members, so a reader walks
 * data, then topicList, then list, and checks each step for null.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class TopicsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TopicListBean topicList;

        public TopicListBean getTopicList() {
            return topicList;
        }

        public static class TopicListBean {

            private List<ListBean> list;
            private int currPage;
            private int totalPage;

            public List<ListBean> getList() {
                return list;
            }

            public int getCurrPage() {
                return currPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public static class ListBean {

                private String id;
                private String title;
                private String avatar;
                private String userName;
                private String mobile;
                private String created_time;
                private String comment_count;
                private String like;
                /**
                 * picturestr and picture are separate lists, and nothing here keeps them the same
                 * length or in the same order.
                 */
                private List<String> picturestr;
                private String collect;
                private String content;
                private List<PictureBean> picture;
                /**
                 * isRecommend is the only int among the post fields, so it reads 0 when absent
                 * while the String fields read null.
                 */
                private int isRecommend;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getAvatar() {
                    return avatar;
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

                public String getComment_count() {
                    return comment_count;
                }

                public String getLike() {
                    return like;
                }

                public List<String> getPicturestr() {
                    return picturestr;
                }

                public String getCollect() {
                    return collect;
                }

                public String getContent() {
                    return content;
                }

                public List<PictureBean> getPicture() {
                    return picture;
                }

                public int getIsRecommend() {
                    return isRecommend;
                }

                /**
                 * Each picture wraps one source string held in pictur_src, which getPictur_src
                 * returns unchanged.
                 */
                public static class PictureBean {

                    private String pictur_src;

                    public String getPictur_src() {
                        return pictur_src;
                    }
                }
            }
        }
    }
}
