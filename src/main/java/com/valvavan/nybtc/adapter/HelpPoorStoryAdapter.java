/*
 * Fills a BaseQuickAdapter list with story items. Each item shows a cover image, a title and a
 * view count, and opens the post detail through BrowserActivity.toPostDetail when tapped. Items
 * come from the list passed to the constructor, which the adapter also keeps for its own item
 * count.
 */
package com.valvavan.nybtc.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HomeTastPoorStoryBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HelpPoorStoryAdapter extends BaseQuickAdapter<HomeTastPoorStoryBean.DataBean.ListBean, BaseViewHolder> {
    private final List<HomeTastPoorStoryBean.DataBean.ListBean> homeRecommendData;
    protected String model = "";

    public HelpPoorStoryAdapter(List<HomeTastPoorStoryBean.DataBean.ListBean> homeRecommendData) {
        super(R.layout.item_help_poor_story, homeRecommendData);
        this.homeRecommendData = homeRecommendData;
    }

    @Override
    public int getItemCount() {
        // Logs the size at error level on every call, then returns the held list's size directly.
        Log.e(TAG, "homeRecommendData.size()" + homeRecommendData.size());
        return homeRecommendData.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeTastPoorStoryBean.DataBean.ListBean product) {
        // A null item leaves the row untouched, so it keeps whatever the recycled view last
        // showed.
        if (product != null) {
            // The cover loads only when isStrNormal returns false. Carriage returns and line feeds
            // are stripped first, so "a\r\nb" becomes "ab". Otherwise the image is cleared so a
            // recycled row shows no stale cover.
            if (!SomeUtil.isStrNormal(product.getCover())) {
                final String replaceAll = product.getCover().replaceAll("\r|\n", "");
                GlideImageLoader.getInstance().displayImage(mContext, replaceAll, (ImageView)holder.getView(R.id.iv), true, 0, 0);
            }else {
                ((ImageView)holder.getView(R.id.iv)).setImageDrawable(null);
            }
            holder.setText(R.id.tv,product.getTitle());
            // The view count is shown with two leading spaces and a fixed suffix, so 8 becomes "
            // 8" followed by the suffix.
            holder.setText(R.id.tv_view_count,"  " + product.getView_count()+"浏览");
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // The click uses the product captured for this bind, so it opens that item's
                // article id.
                BrowserActivity.toPostDetail(mContext,product.getArticle_id());
            });
        }
    }
}
