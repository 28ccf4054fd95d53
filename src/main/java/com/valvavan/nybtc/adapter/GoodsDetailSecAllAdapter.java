/*
 * Lists every specification group of a goods item. Each row holds the group name and a nested
 * three-column grid of GoodsDetailSecAdapter chips. The nested adapter starts highlighted at the
 * group's getSpec_item value and forwards chip taps here. They are passed on to the registered
 * OnDoItemInterface as the group position plus the option position; for example, tapping the third
 * option in the second group calls doChooseItem(1, 2).
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

//规格总
public class GoodsDetailSecAllAdapter extends RecyclerView.Adapter<GoodsDetailSecAllAdapter.ViewHolder> {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 数据
     */
    private List<GoodsDetailBean.DataBean.GoodsSpecListBean> weightData = new ArrayList<>();

    public GoodsDetailSecAllAdapter(Context context, List<GoodsDetailBean.DataBean.GoodsSpecListBean> weightData) {
        this.context = context;
        this.weightData = weightData;
    }

    @Override
    public int getItemCount() {
        return weightData == null || weightData.size() == 0 ? 0 : weightData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_goods_detail_sec_all, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(weightData.get(position).getSpec_name());
        // A new layout manager and inner adapter are built on every bind, so the highlighted
        // option follows whatever spec_item the bean holds when this row is next bound. The inner
        // adapter does not move its own highlight on a tap.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 3);
        holder.recyclerView.setLayoutManager(gridLayoutManager1);
        GoodsDetailSecAdapter adapter = new GoodsDetailSecAdapter(context, weightData.get(position).getSpec_list(), weightData.get(position).getSpec_item());
        adapter.setOnCommonInterface(new GoodsDetailSecAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int positions) {
                // Taps are dropped silently until a listener is registered.
                if (onDoItemInterface != null) {
                    onDoItemInterface.doChooseItem(position, positions);
                }
            }
        });
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * 数据处理
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            recyclerView = view.findViewById(R.id.recycler_view);
        }
    }

    private OnDoItemInterface onDoItemInterface;

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public interface OnDoItemInterface {
        void doChooseItem(int position, int positions);
    }
}
