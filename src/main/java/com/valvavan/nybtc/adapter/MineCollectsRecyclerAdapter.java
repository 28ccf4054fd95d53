/*
 * Shows collected goods from MineCollectsBean as swipeable rows with a picture, name, two
 * item-name lines, a formatted price and an optional note on how the price changed since the item
 * was added. Only deletion leaves the adapter: the delete control closes the swipe menu and then
 * calls doDeleteAction. That call is not null-checked, so setDoActionInterface must run before any
 * row's delete control can be tapped. A row tap only reports the click to VdsAgent.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineCollectsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MineCollectsRecyclerAdapter extends RecyclerView.Adapter<MineCollectsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<MineCollectsBean.ResultBean.CollectListBean> list;
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Keeps the list reference as given; getItemCount reads its size on each layout pass.
     */
    public MineCollectsRecyclerAdapter(Context context, List<MineCollectsBean.ResultBean.CollectListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View delete = View.inflate(context, R.layout.recyclerview_mine_collect_item_delete, null);

        return new ViewHolder(delete);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The top spacer is reset to hidden first because holders are reused, then shown only for
        // position 0, so only the first row gets the gap.
        holder.viewTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.viewTop, View.GONE);
        if(position ==0){
            holder.viewTop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.viewTop, View.VISIBLE);
        }
        MineCollectsBean.ResultBean.CollectListBean collectListBean = list.get(position);
        GlideImageLoader.getInstance().displayImage(context, collectListBean.getOriginal_img(), holder.ivGood, true, 0, 0);
        holder.tvName.setText(collectListBean.getGoods_name());
        holder.tvKeyName.setText(collectListBean.getItem_name());
        holder.tvKeyName1.setText(collectListBean.getItem_name1());
        // The price goes through the price_format string resource with shop_price as its argument.
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format),collectListBean.getShop_price()));
        // The price note starts hidden and only the switch below can show it.
        holder.tvPriceTax.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.tvPriceTax, View.GONE);
        // Switching on a String needs is_status to be non-null; null throws NullPointerException.
        // "1" shows a rise and "0" a drop, for example diff_price "5" gives "比加入时上涨¥5". "-1" and
        // any other value keep the note hidden.
        switch (collectListBean.getIs_status()) {
            case "1":
                holder.tvPriceTax.setText("比加入时上涨¥" + collectListBean.getDiff_price());
                holder.tvPriceTax.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvPriceTax, View.VISIBLE);
                break;
            case "0":
                holder.tvPriceTax.setText("比加入时下降¥" + collectListBean.getDiff_price());
                holder.tvPriceTax.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvPriceTax, View.VISIBLE);
                break;
            case "-1":

                holder.tvPriceTax.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvPriceTax, View.GONE);
                break;
        }
        //如果涨跌价为空则隐藏
        if (SomeUtil.isStrNull(collectListBean.getDiff_price())) {
            holder.tvPriceTax.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvPriceTax, View.GONE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing the menu before the callback keeps the row from staying open when its
                // holder is reused. The position is the one captured at bind time.
                holder.swipe_ll.quickClose();
                doActionInterface.doDeleteAction(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivGood;
        private TextView tvName;
        private TextView tvKeyName;
        private TextView tvKeyName1;
        private TextView tvPriceTax;
        private TextView tvPrice;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipe_ll;
        private View viewTop;

        public ViewHolder(View itemView) {
            super(itemView);
            viewTop = itemView.findViewById(R.id.view_top);
            ivGood = itemView.findViewById(R.id.iv_good);
            tvName = itemView.findViewById(R.id.tv_name);
            tvKeyName = itemView.findViewById(R.id.tv_key_name);
            tvKeyName1 = itemView.findViewById(R.id.tv_key_name1);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceTax = itemView.findViewById(R.id.tv_price_tax);
            llItem = itemView.findViewById(R.id.ll_item);
            llDelete = itemView.findViewById(R.id.ll_delete);
            swipe_ll = itemView.findViewById(R.id.swipe_ll);
        }
    }

    /**
     * Implemented by the caller and set with setDoActionInterface; it must be set before a delete
     * tap.
     */
    public interface DoActionInterface {
        /**
         * 删除商品收藏
         */
        public void doDeleteAction(int position);


    }
}
