/*
 * Binds shipment tracking entries through BaseQuickAdapter, which calls convert once for each row
 * with that row's item. Each row shows the entry's text and its time string, so the layout passed
 * in must contain tv_ship_content and tv_ship_date.
 */
package com.valvavan.nybtc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.ShipInfoBean;

import java.util.List;

public class ShipInfoAdapter extends BaseQuickAdapter<ShipInfoBean.DataBeanX.DataBean, BaseViewHolder>{


    public ShipInfoAdapter(int layoutResId, List<ShipInfoBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShipInfoBean.DataBeanX.DataBean forenotice) {
        baseViewHolder.setText(R.id.tv_ship_content, forenotice.getContext());
        baseViewHolder.setText(R.id.tv_ship_date, forenotice.getFtime());
    }
}
