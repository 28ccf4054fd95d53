/*
 * Shows one row per top-level category, each with a title and a GridView of that category's child
 * entries from getCategory1. A tap on a grid cell is checked against the child list and then
 * passed on to OnDoActionInterface as the pair of row position and cell position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.CateRightBean;

import java.util.ArrayList;
import java.util.List;

public class CateRightAdapter extends RecyclerView.Adapter<CateRightAdapter.ViewHolder> {
    private Context context;
    private OnDoActionInterface doActionInterface;
    private List<CateRightBean.DataBean> data;
    private LinearLayout.LayoutParams params;
    /**
     * Holds only the grid adapter created by the most recent bind, since each bind replaces it.
     */
    private CateRightGridViewAdapter rightGvAdapter;

    public CateRightAdapter(Context context, List<CateRightBean.DataBean> data, LinearLayout.LayoutParams params) {
        this.context = context;
        this.data = data;
        this.params = params;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_cate_right, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvTitle.setText(data.get(position).getCategory_name());
        // Copies the children into a fresh list, so each grid adapter gets its own list rather
        // than the bean's.
        List<CateRightBean.DataBean.Category1Bean> list = new ArrayList<>();
        list.clear();
        list.addAll(data.get(position).getCategory1());
        rightGvAdapter = new CateRightGridViewAdapter(context, list, params);
        viewHolder.categoryRightGv.setAdapter(rightGvAdapter);
        rightGvAdapter.notifyDataSetChanged();
        rightGvAdapter.setOnCommonInterface(new CateRightGridViewAdapter.OnDoItemInterface() {
            @Override
            public void doChooseItem(int i) {
                // Skips cell indexes past the end of the child list; otherwise it forwards
                // (position, i), so the third cell in the second row becomes (1, 2). Nothing is
                // forwarded when no listener is set.
                if (i < data.get(position).getCategory1().size()) {
                    LogUtils.e("kkk", "...点击:" + data.get(position).getCategory1().get(i).getCategoryName());
                    if (doActionInterface != null) {
                        doActionInterface.doChooseItem(position, i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private GridView categoryRightGv;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            categoryRightGv = view.findViewById(R.id.category_right_gv);
        }
    }

    public void setOnDoActionInterface(OnDoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface OnDoActionInterface {
        void doChooseItem(int groupPosition, int childPosition);
    }
}
