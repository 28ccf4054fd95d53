/*
 * Draws each option's shipping name and a check icon, and takes the marked row from select on
 * every bind. Taps leave select unchanged, so a row is checked only after the picker calls
 * setSelect.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * Options of a one-choice picker (delivery methods, and the complaint and refund types that reuse
 * the bean). A tap reports its position; the picker marks it with setSelect.
 */
public class ConfirmOrderDeliverAdapter extends RecyclerView.Adapter<ConfirmOrderDeliverAdapter.ViewHolder> {

    private Context context;
    private List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> data;
    private OnDoItemInterface onDoItemInterface;
    /**
     * -1 marks no row.
     */
    private int select = -1;

    public interface OnDoItemInterface {
        /**
         * Receives the tapped row's index in data.
         */
        void doChooseItem(int position);
    }

    public ConfirmOrderDeliverAdapter(Context context, List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_confirm_order_deliver, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getShipping_name());
        // Example: after setSelect(1), row 1 gets the green check and selected text and every
        // other row gets the empty icon; an index outside the list marks no row.
        boolean selected = position == select;
        holder.tvName.setSelected(selected);
        holder.ivCheck.setImageResource(selected ? R.drawable.ic_checked_green : R.drawable.ic_unchecked);
        // The listener captures the bound position. The full refresh in setSelect rebinds every
        // row, which keeps that position current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDoItemInterface != null) {
                    onDoItemInterface.doChooseItem(position);
                }
            }
        });
    }

    public void setSelect(int select) {
        this.select = select;
        // Redraws all rows, because both the old marked row and the new one must change.
        notifyDataSetChanged();
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivCheck = view.findViewById(R.id.iv_check);
        }
    }
}
