/*
 * Holds one page of comments on a community topic, reached as getData().getTopicComment(). Besides
 * the list, TopicCommentBean reports the current page, the page count and the total comment count,
 * all ints that default to 0 when absent. Each ListBean is a comment with author fields, text and
 * its own list of TopicCommentReplyBean replies, so the structure is two levels deep. The only
 * mutable state is the per-comment isopen flag.
 */
package com.valvavan.nybtc.vo;

import java.util.List;

public class CommunityDetailCommentsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TopicCommentBean topicComment;

        public TopicCommentBean getTopicComment() {
            return topicComment;
        }

        public static class TopicCommentBean {

            private List<ListBean> list;
            private int currPage;
            private int totalPage;
            private int totalCount;

            public List<ListBean> getList() {
                return list;
            }

            public int getCurrPage() {
                return currPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public static class ListBean {

                /**
                 * Replies attached to this comment. The list may be null or empty, so callers
                 * should check it before iterating.
                 */
                private List<TopicCommentReplyBean> topicComment_reply;
                private String user_id;
                private String id;
                private String avatar;
                private String user_name;
                private String mobile;
                private String created_time;
                private String content;
                /**
                 * Defaults to false and is not read from anything shown. setIsopen lets callers
                 * keep per-comment open state on the loaded object, and a fresh load starts it
                 * false again.
                 */
                private boolean isopen;

                public List<TopicCommentReplyBean> getTopicComment_reply() {
                    return topicComment_reply;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getId() {
                    return id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getCreated_time() {
                    return created_time;
                }

                public String getContent() {
                    return content;
                }

                /**
                 * The getter is named isIsopen because the field itself is called isopen.
                 */
                public boolean isIsopen() {
                    return isopen;
                }

                public void setIsopen(boolean isopen) {
                    this.isopen = isopen;
                }

                /**
                 * Reply entry with no nested replies, so threads stop one level below the comment.
                 */
                public static class TopicCommentReplyBean {

                    private String user_id;
                    private String id;
                    private String user_name;
                    private String mobile;
                    private String content;

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getUser_name() {
                        return user_name;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public String getContent() {
                        return content;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }
    }
}
