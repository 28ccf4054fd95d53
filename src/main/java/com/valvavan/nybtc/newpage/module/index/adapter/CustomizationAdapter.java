/*
 * Shows Post items as rows of cover image, title and content, and opens the community detail
 * screen for the tapped post. BaseAdapter asks createViewBox for a holder per row. The holder
 * registers its click listener once in bindView and refreshes the bound post in bindData, so a
 * click uses the most recently bound item.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.community.CommunityDetailActivity;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Post;

public class CustomizationAdapter extends BaseAdapter<Post> {

    @Override
    protected BaseRecyclerViewBox<Post> createViewBox(int viewType) {
        return new ViewBox();
    }

    static class ViewBox extends BaseRecyclerViewBox<Post> {

        ImageView iv;
        TextView tv;
        TextView tv_title;

        /**
         * Holds the item last passed to bindData. The click listener reads it at click time, so it
         * follows the row as the holder is reused, and a click before any bindData would find it
         * null.
         */
        Post post;

        @Override
        public void bindView() {
            super.bindView();
            // The article id is converted to a String for toCustomizationActivity.
            getRootView().setOnClickListener(v -> CommunityDetailActivity.toCustomizationActivity(getContext(), String.valueOf(post.getArticleId())));
        }

        @Override
        public void bindData(Post data) {
            post = data;
            // thumbnail(0.5f) shows a half-resolution version first while the full image loads,
            // and centerCrop fills iv and crops the overflow.
            Glide.with(getContext()).load(data.getCover()).centerCrop().thumbnail(0.5f).into(iv);
            tv_title.setText(data.getTitle());
            tv.setText(data.getContent());
        }

        @Override
        protected int getLayoutId() {
            // Shares this layout with PrivateDesignAdapter, and only this holder binds the
            // tv_title view from it.
            return R.layout.adapter_home_private_design_item;
        }
    }
}
