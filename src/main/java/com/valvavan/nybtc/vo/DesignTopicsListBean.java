/*
 * Holds one page of topics, reached as getData().getTopicList(), with the current page and the
 * total page count. Each ListBean carries a topic's id, title, author details, text, counts and a
 * list of PictureBean image entries. Counts such as like and comment_count are Strings while
 * isRecommend is an int, so callers handle them differently. All fields are read-only and stay
 * null or 0 until filled.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class DesignTopicsListBean {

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
                private String created_time;
                private String like;
                private String avatar;
                private String userName;
                private String content;
                private String comment_count;
                /**
                 * An int, so an absent value reads as 0; the meaning of each value is not defined
                 * here.
                 */
                private int isRecommend;
                private String nickNames;
                /**
                 * May be null or empty. Each PictureBean wraps one pictur_src string, so callers
                 * unwrap the entries to get the image references.
                 */
                private List<PictureBean> picture;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCreated_time() {
                    return created_time;
                }

                public String getLike() {
                    return like;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getUserName() {
                    return userName;
                }

                public String getContent() {
                    return content;
                }

                public String getComment_count() {
                    return comment_count;
                }

                public int getIsRecommend() {
                    return isRecommend;
                }

                public String getNickNames() {
                    return nickNames;
                }

                public List<PictureBean> getPicture() {
                    return picture;
                }

                public static class PictureBean {

                    /**
                     * Spelled pictur_src, and getPictur_src follows that spelling, so a rename
                     * must change the field, the getter and every caller.
                     */
                    private String pictur_src;

                    public String getPictur_src() {
                        return pictur_src;
                    }
                }
            }
        }
    }
}
