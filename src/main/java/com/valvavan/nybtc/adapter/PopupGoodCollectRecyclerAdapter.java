/*
 * Lists spec entries in a RecyclerView. Each row shows two names and a collect icon that reflects
 * and toggles the entry's is_collect flag. Tapping the icon flips the flag inside the list itself
 * and then redraws every row, so onBindViewHolder picks the icon from the new value. Because the
 * list is held by reference, the toggled flags are also visible to whoever passed it in.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.GoodKeyCollectBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class PopupGoodCollectRecyclerAdapter extends RecyclerView.Adapter<PopupGoodCollectRecyclerAdapter.ViewHolder> {


    private Context context;
    private List<GoodKeyCollectBean.ResultBean.SpecListBean> list;

    public PopupGoodCollectRecyclerAdapter(Context context, List<GoodKeyCollectBean.ResultBean.SpecListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.recyclerview_good_key_collect_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodKeyCollectBean.ResultBean.SpecListBean item = list.get(position);
        holder.tvKeyName.setText(item.getItem_name());
        holder.tvKeyName1.setText(item.getItem_name1());
        // Only the exact string "1" counts as collected. "0", null or any other value gets the
        // unselected icon, and calling equals on the literal avoids a NullPointerException when
        // the flag is null.
        if ("1".equals(item.getIs_collect())) {
            holder.ivCollect.setImageResource(R.mipmap.icon_collect_key_s);
        } else {
            holder.ivCollect.setImageResource(R.mipmap.icon_collect_key_n);
        }
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips the flag: "1" becomes "0", and any other value, including null, becomes
                // "1". So a null flag tapped once reads as collected.
                list.get(position).setIs_collect("1".equals(list.get(position).getIs_collect()) ? "0" : "1");
                // Rebinding all rows is what redraws the icon, since the click handler changes
                // only the data and not the ImageView.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list; otherwise returns the list's size.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private ImageView ivCollect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKeyName = itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = itemView.findViewById(R.id.tv_key_name1);
            ivCollect = itemView.findViewById(R.id.iv_collect);

        }
    }

    /**
     * Stores the callback; a later call replaces the earlier one.
     */
    public void setDoActionInterface(DoActionInterface mDoActionInterface) {
        doActionInterface = mDoActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

}
