/*
 * Shows each shipment of an order as one list row with the courier name, the ship number, a nested
 * list of the goods in that shipment, and a tap target that opens the tracking screen.
 * createViewBox hands out one holder type for every row. bindData fills that holder from a
 * LogisticsInfo, and it builds a ShipInfoAdapter for the nested goods list each time it runs.
 */
package com.valvavan.nybtc.newpage.module.order.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.LogisticsInfo;
import com.valvavan.nybtc.util.StartActivityManger;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LogisticsInfoAdapter extends BaseAdapter<LogisticsInfo> {
    public static class ViewBox extends BaseRecyclerViewBox<LogisticsInfo> {
        @BindView(R.id.tvExpressName)
        TextView tvExpressName;
        @BindView(R.id.tvExpressNumber)
        TextView tvExpressNumber;
        @BindView(R.id.tvExpressInfo)
        TextView tvExpressInfo;
        @BindView(R.id.rv)
        RecyclerView rv;


        @Override
        public void bindData(LogisticsInfo bean) {
            tvExpressName.setText(bean.getLogistics_name());
            tvExpressNumber.setText(bean.getShip_no());
            // A fresh inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps the goods list of the shipment it showed before.
            ShipInfoAdapter adapter = new ShipInfoAdapter();
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
            adapter.replace(bean.getShipInfo());

            // The lambda captures this bind's bean, and binding the row again replaces the
            // listener, so a tap always opens tracking for the shipment now on screen.
            tvExpressInfo.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                StartActivityManger.startCheckExpressActivity(getContext(), bean.getShip_no(),bean.getLogistics_name(),"");
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_logistics;
        }
    }

    @Override
    protected BaseRecyclerViewBox<LogisticsInfo> createViewBox(int viewType) {
        // viewType is ignored, because every row uses the same layout and holder.
        return new LogisticsInfoAdapter.ViewBox();
    }
}
