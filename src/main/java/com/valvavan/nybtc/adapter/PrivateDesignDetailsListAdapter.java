/*
 * Fills product rows for BaseQuickAdapter, which inflates layoutResId and calls convert once per
 * bound item, passing that item and the row's holder. Each row shows a thumbnail, name, price and
 * store name.
 */
package com.valvavan.nybtc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.PrivateDesignListItemBean;

import java.util.List;

public class PrivateDesignDetailsListAdapter extends BaseQuickAdapter<PrivateDesignListItemBean.DataBean.ListBean, BaseViewHolder> {


    public PrivateDesignDetailsListAdapter(int layoutResId, List<PrivateDesignListItemBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateDesignListItemBean.DataBean.ListBean item) {
        // mContext is supplied by BaseQuickAdapter. The view is cast to ImageView, so the R.id.iv
        // view in the row layout must be one.
        GlideImageLoader.getInstance().displayImage(mContext,item.getGoodsThumb(),(ImageView) helper.getView(R.id.iv),true,0,0);
        helper.setText(R.id.tvName,item.getGoods_name());
        // Concatenating with an empty string turns the price, whatever its type, into a String for
        // the text setter.
        helper.setText(R.id.tvPrice,item.getGoods_price()+"");
        // The store name is shown with one leading space.
        helper.setText(R.id.tv_shop, " " + item.getStore_name());
    }
}
