package com.valvavan.nybtc.newpage.base.viewbox;

import android.support.v7.widget.RecyclerView;

/**
 * A box that fills one row of a BaseAdapter; the adapter binds each item to it with bindData.
 */
public abstract class BaseRecyclerViewBox<B> extends BaseViewBox<B> {

    private RecyclerView.ViewHolder viewHolder;

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
