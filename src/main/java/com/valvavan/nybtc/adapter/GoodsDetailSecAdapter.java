/*
 * Renders the options of one specification as selectable text chips in a RecyclerView.
 * currPosition names the highlighted option, and -1, the default, highlights none.
 * onBindViewHolder gives the matching chip the main colour and the selected background, and gives
 * every other chip the normal pair. A tap only reports the position to the registered
 * OnDoItemInterface, so the highlight moves only through setCurrPosition or a new adapter built
 * with another starting position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

//规格item
public class GoodsDetailSecAdapter extends RecyclerView.Adapter<GoodsDetailSecAdapter.ViewHolder> {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 数据
     */
    private List<GoodsDetailBean.DataBean.GoodsSpecListBean.SpecListBean> weightData = new ArrayList<>();


    private int currPosition = -1;

    public GoodsDetailSecAdapter(Context context, List<GoodsDetailBean.DataBean.GoodsSpecListBean.SpecListBean> weightData) {
        this.context = context;
        this.weightData = weightData;
    }


    /**
     * Starts with an option already highlighted; for example, 2 marks the third chip.
     */
    public GoodsDetailSecAdapter(Context context, List<GoodsDetailBean.DataBean.GoodsSpecListBean.SpecListBean> weightData, int currPosition) {
        this.context = context;
        this.weightData = weightData;
        this.currPosition = currPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
        // Rebinds every chip, so the old highlight is cleared and the new one drawn in a single
        // pass.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return weightData == null || weightData.size() == 0 ? 0 : weightData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root size attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_goods_detail_sec, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(weightData.get(position).getItem_name());
        // Both branches set the colour and the background because holders are reused across
        // positions.
        if (currPosition == position) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.main));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_s);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.word_color1));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_cate_product_filter_n);
        }
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A listener has to be registered through setOnCommonInterface before chips are
                // tapped.
                onDoItemInterface.doChooseItem(position);
            }
        });
    }

    /**
     * @说明：数据处理
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    private OnDoItemInterface onDoItemInterface;

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }
}
