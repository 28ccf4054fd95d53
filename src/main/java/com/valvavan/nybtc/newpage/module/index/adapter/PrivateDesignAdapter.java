/*
 * Shows Post items as cover-and-title tiles and opens the community detail screen for a tapped
 * post. It matches CustomizationAdapter in layout and click target but leaves out the content
 * text.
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

public class PrivateDesignAdapter extends BaseAdapter<Post> {

    @Override
    protected BaseRecyclerViewBox<Post> createViewBox(int viewType) {
        return new ViewBox();
    }

    static class ViewBox extends BaseRecyclerViewBox<Post> {

        ImageView iv;
        TextView tv;

        /**
         * Set by bindData and read by the click listener at tap time, so the tap follows the
         * currently bound item. It is null until the first bind.
         */
        Post post;

        @Override
        public void bindView() {
            super.bindView();
            // The article id is passed as a String.
            getRootView().setOnClickListener(v -> CommunityDetailActivity.toCustomizationActivity(getContext(), String.valueOf(post.getArticleId())));
        }

        @Override
        public void bindData(Post data) {
            post = data;
            // Loads the cover center-cropped into iv, showing a half-size thumbnail while the full
            // image loads.
            Glide.with(getContext()).load(data.getCover()).centerCrop().thumbnail(0.5f).into(iv);
            tv.setText(data.getTitle());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_home_private_design_item;
        }
    }
}
