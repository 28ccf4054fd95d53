/*
 * Supplies farm list rows: the adapter builds one ViewBox per row, which inflates its layout,
 * caches three views in bindView, then fills them from a Farm in bindData.
 */
package com.valvavan.nybtc.newpage.module.farm.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Farm;

/**
 * 农场列表: each row shows a farm's cover, name and project title.
 */
public class FarmListAdapter extends BaseAdapter<Farm> {

    /**
     * Every view type gets the same ViewBox, so viewType is ignored.
     */
    @Override
    protected BaseRecyclerViewBox<Farm> createViewBox(int viewType) {
        return new ViewBox();
    }

    static class ViewBox extends BaseRecyclerViewBox<Farm> {

        ImageView iv;
        TextView tvName;
        TextView tvTitle;

        @Override
        public void bindView() {
            super.bindView();
            // Views are looked up once and cached in fields that bindData reads, so bindView must
            // run before bindData.
            iv = getRootView().findViewById(R.id.iv);
            tvName = getRootView().findViewById(R.id.tvName);
            tvTitle = getRootView().findViewById(R.id.tvTitle);
        }

        @Override
        public void bindData(Farm data) {
            GlideImageLoader.getInstance().displayImage(getContext(), data.getFarmCover(), iv, true, 0, 0);
            tvName.setText(data.getFarmName());
            tvTitle.setText(data.getProjectTitle());
        }

        @Override
        protected int getLayoutId() {
            // This layout must contain iv, tvName and tvTitle, or findViewById returns null and
            // bindData fails.
            return R.layout.adapter_farm_list;
        }
    }
}
