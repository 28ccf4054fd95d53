/*
 * Post list adapter that sends a tapped post to PostDetailActivity.toMyActivity with its article
 * id, using the context from ContextUtil rather than a view's context.
 */
package com.valvavan.nybtc.newpage.module.mine.community;

import com.valvavan.nybtc.newpage.bean.data.Post;
import com.valvavan.nybtc.newpage.module.community.posts.detail.PostDetailActivity;
import com.valvavan.nybtc.newpage.module.community.posts.list.PostAdapter;
import com.umeng.socialize.utils.ContextUtil;

public class MyPostAdapter extends PostAdapter {
    @Override
    protected void toDetail(Post item) {
        PostDetailActivity.toMyActivity(ContextUtil.getContext(), item.getArticleId());
    }
}
