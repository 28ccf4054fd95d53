/*
 * Shows the area names of one level as a list and passes the tapped row's index to
 * OnDoItemInterface, which the caller maps back into its own list.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.GoodsDetailProvinceBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * One level of the area picker (provinces, cities or districts): each row shows the area name and a
 * tap reports its position.
 */
public class GoodsDetailAreaAdapter extends RecyclerView.Adapter<GoodsDetailAreaAdapter.ViewHolder> {

    private Context context;
    private List<GoodsDetailProvinceBean.DataBean> data;
    /**
     * Set through setOnCommonInterface; while it is null, taps are ignored.
     */
    private OnDoItemInterface onDoItemInterface;

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }

    public GoodsDetailAreaAdapter(Context context, List<GoodsDetailProvinceBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the adapter_goods_addr_voucher row layout, whose tv_title holds the name.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_goods_addr_voucher, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tvTitle.setText(data.get(i).getName());
        // The index i is fixed at bind time, so after the caller swaps or edits data it must
        // notify, which rebinds rows with their current positions.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDoItemInterface != null) {
                    onDoItemInterface.doChooseItem(i);
                }
            }
        });
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
