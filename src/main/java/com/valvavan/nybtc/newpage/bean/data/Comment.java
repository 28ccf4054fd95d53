/*
 * Plain holder for one comment: author name, avatar, user type, time and text. Replies are nested
 * Comment objects, so a thread forms a tree.
 */
package com.valvavan.nybtc.newpage.bean.data;

import java.util.List;

/**
 * 评论
 */
public class Comment {
    private int id;
    private String content;
    private String head_pic;
    private String nickname;
    private String comment_time;
    private int user_type;
    /**
     * Replies reuse this same type, so each reply can carry its own reply_list; the field stays
     * null until assigned.
     */
    private List<Comment> reply_list;

    public String getCommentTime() {
        return comment_time;
    }

    public int getUserType() {
        return user_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPic() {
        return head_pic;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<Comment> getReplyList() {
        return reply_list;
    }
}
