/*
 * Lists the ListBean entries of a HomeTastPoorStoryBean as rows with a rounded cover, title,
 * optional tag and view count, and opens the post detail in BrowserActivity when a row is tapped.
 * Each row holder sets its click listener once and records the current item in bindData, so the
 * tap uses the item bound last.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.vo.HomeTastPoorStoryBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FarmAdapter extends BaseAdapter<HomeTastPoorStoryBean.DataBean.ListBean> {

    @Override
    protected BaseRecyclerViewBox<HomeTastPoorStoryBean.DataBean.ListBean> createViewBox(int viewType) {
        return new ViewBox();
    }

    static class ViewBox extends BaseRecyclerViewBox<HomeTastPoorStoryBean.DataBean.ListBean> {

        ImageView iv;
        TextView tv;
        TextView tv_tag;
        TextView tv_view_count;

        /**
         * Last item from bindData, read by the click listener when a tap happens, so it must be
         * set before any tap.
         */
        HomeTastPoorStoryBean.DataBean.ListBean farm;

        @Override
        public void bindView() {
            super.bindView();
            // The article id goes to toPostDetail as the bean returns it.
            getRootView().setOnClickListener(v -> BrowserActivity.toPostDetail(getContext(), farm.getArticle_id()));
        }

        @Override
        public void bindData(HomeTastPoorStoryBean.DataBean.ListBean data) {
            farm = data;
            // RoundedCornersTransformation is given a corner radius of 10 and a margin of 0.
            Glide.with(getContext()).load(data.getCover()).centerCrop().thumbnail(0.5f)
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0)).into(iv);
            tv.setText(data.getTitle());

            // Both branches set visibility because the holder is reused: without resetting to
            // VISIBLE, a row that once had no tag would stay hidden. INVISIBLE keeps the tag's
            // space, so the row layout does not shift.
            if (TextUtils.isEmpty(data.getType_name())) {
                tv_tag.setVisibility(View.INVISIBLE);
            } else {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(data.getType_name());
            }
            // Example: a view count of 12 renders as three spaces followed by "12浏览".
            tv_view_count.setText("   " + data.getView_count() + "浏览");
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_simple;
        }
    }
}
