/*
 * Shows Post items as rows with a cover, the title and the name of any bound goods, and opens the
 * post detail in BrowserActivity on tap. The holder registers its click listener once, and
 * bindData swaps in the current post, which the listener reads when tapped.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;

public class TableAdapter extends BaseAdapter<Post> {

    @Override
    protected BaseRecyclerViewBox<Post> createViewBox(int viewType) {
        return new ViewBox();
    }

    static class ViewBox extends BaseRecyclerViewBox<Post> {

        ImageView iv;
        TextView tv;
        TextView tv2;

        /**
         * Last post passed to bindData, read by the click listener, so it must be bound before a
         * tap.
         */
        Post post;

        @Override
        public void bindView() {
            super.bindView();
            // Unlike the community adapters, this passes the article id without converting it to a
            // String.
            getRootView().setOnClickListener(v -> BrowserActivity.toPostDetail(getContext(), post.getArticleId()));
        }

        @Override
        public void bindData(Post data) {
            post = data;
            Glide.with(getContext()).load(data.getCover()).centerCrop().thumbnail(0.5f).into(iv);
            tv.setText(data.getTitle());
            // Clearing tv2 when no goods are bound matters because the holder is reused: otherwise
            // a previous row's goods name would remain. Example: a post whose getBindGoods() is
            // null shows an empty second line.
            if (data.getBindGoods() != null) {
                tv2.setText(data.getBindGoods().getGoods_name());
            } else {
                tv2.setText("");
            }

        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_simple3;
        }
    }
}
