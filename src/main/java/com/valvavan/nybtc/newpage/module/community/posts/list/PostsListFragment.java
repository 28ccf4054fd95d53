/*
 * Hosts a PostsListBox and forwards notifyTab to it; the call is ignored until createViewBox has
 * created the box.
 */
package com.valvavan.nybtc.newpage.module.community.posts.list;

import com.valvavan.nybtc.newpage.base.BaseFragment;
import com.valvavan.nybtc.newpage.base.viewbox.ViewBox;

/**
 * 帖子列表
 */
public class PostsListFragment extends BaseFragment {

    private PostsListBox postsListBox;

    @Override
    protected ViewBox<Object> createViewBox() {
        postsListBox = new PostsListBox();
        return postsListBox;
    }

    public void notifyTab() {
        if (null != postsListBox)
            postsListBox.notifyTab();
    }

}
