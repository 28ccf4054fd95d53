/*
 * Pairs the post detail screen with its presenter: each Presenter request delivers its result
 * through the matching View setter.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import com.valvavan.nybtc.newpage.base.BaseView;
import com.valvavan.nybtc.newpage.bean.data.Comment;
import com.valvavan.nybtc.newpage.bean.data.Post;

import java.util.List;

public class PostDetailContract {
    interface View extends BaseView {
        void setPostDetail(Post post);

        void setCommentList(List<Comment> commentList);

        /**
         * Receives the server's total comment count, separate from the list passed to
         * setCommentList.
         */
        void setCommentNum(int totalCount);

        void setMorePostList(List<Post> list);
    }

    interface Presenter {
        void getPostDetail(int id);

        void getCommentList(int id);

        void getMorePostList();
    }
}
