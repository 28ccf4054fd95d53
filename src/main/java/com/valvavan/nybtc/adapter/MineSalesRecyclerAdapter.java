/*
 * Shows the user's goods that are currently on sale in a RecyclerView, one
 * recyclerview_mine_sale_item row per entry in list. onCreateViewHolder inflates a row and
 * ViewHolder keeps its views. onBindViewHolder fills those views from the entry at that position.
 * A tap on the row opens GoodsDetailActivity with the entry's data. A tap on the cancel text goes
 * to the DoActionInterface listener, which has to be set through setDoActionInterface before the
 * user taps cancel, because the click handler calls it directly. The list is stored by reference,
 * so the caller updates it and then notifies the adapter.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodsDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineBuySaleBean;

import java.util.List;

public class MineSalesRecyclerAdapter extends RecyclerView.Adapter<MineSalesRecyclerAdapter.ViewHolder> {

    /**
     * Used to inflate rows, read the price_format string and start GoodsDetailActivity.
     */
    private Context context;
    private List<MineBuySaleBean.ResultBean.ListBean> list;
    /**
     * Receives the position of a row whose cancel text was tapped. It stays null until
     * setDoActionInterface is called.
     */
    private DoActionInterface doActionInterface;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setDoActionInterface(DoActionInterface listener) {
        this.doActionInterface = listener;
    }

    /**
     * Callback for withdrawing a sale. index is the position passed to onBindViewHolder, so it
     * indexes into list.
     */
    public interface DoActionInterface {
        void doCancelAction(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View viewTop;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private TextView tvPrice;
        private TextView tvPriceTax;
        private LinearLayout llItem;
        private TextView tv_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = (ImageView) itemView.findViewById(R.id.iv_good);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = (TextView) itemView.findViewById(R.id.tv_key_name1);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceTax = (TextView) itemView.findViewById(R.id.tv_price_tax);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
        }
    }

    public MineSalesRecyclerAdapter(Context context, List<MineBuySaleBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_mine_sale_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so the top view is first reset to GONE. Only the row at position 0
        // shows it. Without the reset, a holder that once showed row 0 would keep the spacer when
        // reused lower down.
        holder.viewTop.setVisibility(View.GONE);
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        }
        MineBuySaleBean.ResultBean.ListBean listBean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, listBean.getOriginal_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(listBean.getGoods_name());
        holder.tvKeyName.setText(listBean.getItem_name());
        holder.tvKeyName1.setText(listBean.getItem_name1());
        // price_format is filled with goods_money to build the price text.
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format), listBean.getGoods_money()));
        // The label is always set. The check below then hides the whole view when
        // SomeUtil.isStrNull returns true for lately_money, so the "¥" prefix never shows without
        // a value. Both branches set visibility, so a recycled holder doesn't carry over the last
        // row's state.
        holder.tvPriceTax.setText("最低出售价: ¥" + listBean.getLately_money());
        if (SomeUtil.isStrNull(listBean.getLately_money())) {
            holder.tvPriceTax.setVisibility(View.GONE);
        } else {
            holder.tvPriceTax.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's final position and reads the entry from list again at
        // click time. The extras therefore come from whatever sits at that index when the row is
        // tapped.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's id, name, series, image and price under these extra keys.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("good_id", list.get(position).getGoods_id());
                intent.putExtra("good_name", list.get(position).getGoods_name());
                intent.putExtra("series_name", list.get(position).getSeries_name());
                intent.putExtra("good_pic", list.get(position).getOriginal_img());
                intent.putExtra("good_price", list.get(position).getGoods_money());
                context.startActivity(intent);
            }
        });

        //在售订单撤单
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position to the listener, which decides how to withdraw the
                // sale.
                doActionInterface.doCancelAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the row count is the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
