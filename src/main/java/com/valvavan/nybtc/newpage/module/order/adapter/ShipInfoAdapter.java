/*
 * Lists the goods in a single shipment, one row per ShipInfo showing the name, the spec and the
 * count. LogisticsInfoAdapter creates one of these for each shipment row and fills it with
 * replace. Every row uses one holder and one layout.
 */
package com.valvavan.nybtc.newpage.module.order.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.ShipInfo;

public class ShipInfoAdapter extends BaseAdapter<ShipInfo> {
    public static class ViewBox extends BaseRecyclerViewBox<ShipInfo> {
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvStandards)
        TextView tvStandards;
        @BindView(R.id.tvNumber)
        TextView tvNumber;

        @Override
        public void bindData(ShipInfo bean) {
            tvProductName.setText(bean.getGoods_name());
            tvStandards.setText(bean.getSpec_item_name());
            // Appending "" turns the count into a String, so setText shows it as text. For
            // example, a count of 3 displays "3".
            tvNumber.setText(bean.getGoods_num()+"");
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_logistics_child;
        }


    }

    @Override
    protected BaseRecyclerViewBox<ShipInfo> createViewBox(int viewType) {
        return new ShipInfoAdapter.ViewBox();
    }
}
