/*
 * Shows a flat list of shop goods as a two-column grid by packing two list entries into each
 * RecyclerView row. getItemCount reports the list size halved and rounded up, and onBindViewHolder
 * maps row p to list index 2p for the left cell and 2p+1 for the right cell, hiding the right cell
 * when the list has an odd length. The ViewHolder sizes both cells and their image boxes from a
 * screen-based width when it is created, so binding only fills in data. Taps on either cell are
 * passed to the DoActionInterface given to setDoActionInterface as the flat list index, so the
 * listener must be set before taps are expected.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class ShopNewGoodRecyclerAdapter extends RecyclerView.Adapter<ShopNewGoodRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<ShopHomeGoodsBean.DataBean.ListBean> list;
    private DoActionInterface doActionInterface;
    /**
     * Callback for taps; doChoseAction receives the index into the flat goods list, not the row
     * position, and doAddAction is never invoked by this adapter.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);
        void doAddAction(int position);
    }
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * The list is kept by reference, so after its contents change the caller must notify the
     * adapter for the row count and the cells to update.
     */
    public ShopNewGoodRecyclerAdapter(Context context, List<ShopHomeGoodsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Guards the left cell; for any row below getItemCount this holds, e.g. 5 goods give 3
        // rows and row 2 maps to index 4, which is below 5.
        if (position * 2 < list.size()){
            GlideImageLoader.getInstance().displayImage(context,list.get(position * 2).getGoods_thumb(),holder.iv_1,true,0,0);
            holder.tv_des1.setText(list.get(position * 2).getGoods_name());
            holder.tv_price1.setText(context.getString(R.string.price_format,list.get(position * 2).getGoods_price()));
            // The rating line is the result of CommonUtil.getFormatStr on the praise rate, then a
            // percent sign, then a localized suffix string.
            holder.tv_evaluate1.setText(CommonUtil.getFormatStr(list.get(position * 2).getPraise_rate(),"0") + "%" +
                    context.getString(R.string.index_recommend_good));
            // Each optional label is set to VISIBLE or GONE on every bind, never left as it was,
            // because holders are recycled and would otherwise keep the previous item's label
            // state; every visibility change is also reported to the GrowingIO VdsAgent.
            if (TextUtils.isEmpty(list.get(position * 2).getShipping_text())){
                holder.tv_custom11.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_custom11, View.GONE);
            }else {
                holder.tv_custom11.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_custom11, View.VISIBLE);
                holder.tv_custom11.setText(list.get(position * 2).getShipping_text());
            }
            if (TextUtils.isEmpty(list.get(position * 2).getCustom_text())){
                holder.tv_custom12.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_custom12, View.GONE);
            }else {
                holder.tv_custom12.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_custom12, View.VISIBLE);
                holder.tv_custom12.setText(list.get(position * 2).getCustom_text());
            }
            if (TextUtils.isEmpty(list.get(position * 2).getTrace_text())){
                holder.tv_custom13.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_custom13, View.GONE);
            }else {
                holder.tv_custom13.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_custom13, View.VISIBLE);
                holder.tv_custom13.setText(list.get(position * 2).getTrace_text());
            }
            // Only goods whose type is exactly the string "1" get the extra label block; null or
            // any other value hides it.
            if ("1".equals(list.get(position * 2).getGoods_type())){
                holder.llLabel1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llLabel1, View.VISIBLE);
            }else {
                holder.llLabel1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llLabel1, View.GONE);
            }
            // The right cell exists only when index 2p+1 is in range; with 5 goods, row 2 gives
            // 2*2+1 = 5, which is not below 5, so that row takes the else branch.
            if (position * 2 + 1 < list.size()) {
                holder.ll_2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_2, View.VISIBLE);
                GlideImageLoader.getInstance().displayImage(context, list.get(position * 2 + 1).getGoods_thumb(), holder.iv_2, true, 0, 0);
                holder.tv_des2.setText(list.get(position * 2 + 1).getGoods_name());
                holder.tv_price2.setText(context.getString(R.string.price_format, list.get(position * 2 + 1).getGoods_price()));
                holder.tv_evaluate2.setText(CommonUtil.getFormatStr(list.get(position * 2 + 1).getPraise_rate(), "0") + "%" +
                        context.getString(R.string.index_recommend_good));
                if (TextUtils.isEmpty(list.get(position * 2 + 1).getShipping_text())) {
                    holder.tv_custom21.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom21, View.GONE);
                } else {
                    holder.tv_custom21.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom21, View.VISIBLE);
                    holder.tv_custom21.setText(list.get(position * 2 + 1).getShipping_text());
                }
                if (TextUtils.isEmpty(list.get(position * 2 + 1).getCustom_text())) {
                    holder.tv_custom22.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom22, View.GONE);
                } else {
                    holder.tv_custom22.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom22, View.VISIBLE);
                    holder.tv_custom22.setText(list.get(position * 2 + 1).getCustom_text());
                }
                if (TextUtils.isEmpty(list.get(position * 2 + 1).getTrace_text())) {
                    holder.tv_custom23.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom23, View.GONE);
                } else {
                    holder.tv_custom23.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_custom23, View.VISIBLE);
                    holder.tv_custom23.setText(list.get(position * 2 + 1).getTrace_text());
                }
                if ("1".equals(list.get(position * 2 + 1).getGoods_type())){
                    holder.llLabel2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.llLabel2, View.VISIBLE);
                }else {
                    holder.llLabel2.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.llLabel2, View.GONE);
                }
            }else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the lone left cell
                // keeps its width and position instead of the row reflowing.
                holder.ll_2.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_2, View.INVISIBLE);
            }

            // Listeners are replaced on every bind so a recycled holder reports the indices of the
            // row it now shows; position is captured as a final value at bind time.
            holder.ll_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Any exception from the callback, including the NullPointerException when no
                    // listener has been set, is caught and dropped, so the tap then does nothing.
                    try {
                        doActionInterface.doChoseAction(position * 2);
                    }catch (Exception e){}
                }
            });
            // Also set when the right cell is invisible; the view system does not dispatch touches
            // to an invisible view, so an index past the end is not reported by a tap.
            holder.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        doActionInterface.doChoseAction(position * 2 + 1);
                    }catch (Exception e){}
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are not applied; the cell
        // sizes come from the ViewHolder constructor instead.
        View view = View.inflate(context,R.layout.adapter_shopnewgood_item,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Row count is the list size halved and rounded up: null or empty gives 0, 4 gives 2, 5
        // gives 3.
        return list == null || list.size() == 0 ? 0 : list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_iv1;
        RelativeLayout rl_iv2;
        ImageView iv_1;
        ImageView iv_2;
        TextView tv_des1;
        TextView tv_des2;
        TextView tv_custom11;
        TextView tv_custom12;
        TextView tv_custom13;
        TextView tv_custom21;
        TextView tv_custom22;
        TextView tv_custom23;
        TextView tv_price1;
        TextView tv_price2;
        TextView tv_evaluate1;
        TextView tv_evaluate2;
        LinearLayout ll_1;
        LinearLayout ll_2;
        LinearLayout llLabel1;
        LinearLayout llLabel2;

        public ViewHolder(View itemView) {
            super(itemView);
            // Cell width in pixels from CommonUtil.getWidthForScreen with fixed float arguments,
            // computed once per holder.
            int rl_bg_h = CommonUtil.getWidthForScreen(new SoftReference<Context>(context),
                    new SoftReference<Float>(30f),new SoftReference<Float>(172f),new SoftReference<Float>(344f));
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.ll_2);
            // Both cells share one params object, with a fixed width and a height that wraps their
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rl_bg_h,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_1.setLayoutParams(params);
            ll_2.setLayoutParams(params);
            rl_iv1 = (RelativeLayout) itemView.findViewById(R.id.rl_iv1);
            rl_iv2 = (RelativeLayout) itemView.findViewById(R.id.rl_iv2);
            // Using the same value for width and height makes each image container a square as
            // wide as its cell.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(rl_bg_h,rl_bg_h);
            rl_iv1.setLayoutParams(params1);
            rl_iv2.setLayoutParams(params1);
            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);
            tv_des1 = (TextView) itemView.findViewById(R.id.tv_des1);
            tv_des2 = (TextView) itemView.findViewById(R.id.tv_des2);
            tv_custom11 = (TextView) itemView.findViewById(R.id.tv_custom11);
            tv_custom12 = (TextView) itemView.findViewById(R.id.tv_custom12);
            tv_custom13 = (TextView) itemView.findViewById(R.id.tv_custom13);
            tv_custom21 = (TextView) itemView.findViewById(R.id.tv_custom21);
            tv_custom22 = (TextView) itemView.findViewById(R.id.tv_custom22);
            tv_custom23 = (TextView) itemView.findViewById(R.id.tv_custom23);
            tv_price1 = (TextView) itemView.findViewById(R.id.tv_price1);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_evaluate1 = (TextView) itemView.findViewById(R.id.tv_evaluate1);
            tv_evaluate2 = (TextView) itemView.findViewById(R.id.tv_evaluate2);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) itemView.findViewById(R.id.ll_2);
            llLabel1 = (LinearLayout) itemView.findViewById(R.id.ll_label1);
            llLabel2 = (LinearLayout) itemView.findViewById(R.id.ll_label2);
        }
    }
}
