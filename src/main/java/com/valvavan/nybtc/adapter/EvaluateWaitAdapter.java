/*
 * Lists orders waiting for a review, one row per store, each with a nested MListView of that
 * order's goods built by EvaluateWaitItemAdapter. Taps on the row or on its review button go to
 * DoActionInterface with the row position. Taps on a goods line go to the item interface, which
 * this adapter hands to each nested adapter along with the row position so the callback receives
 * both indices. Call setDoActionItemInterface before rows are bound; rows bound earlier keep the
 * old value.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.MineCommentWaitBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class EvaluateWaitAdapter extends RecyclerView.Adapter<EvaluateWaitAdapter.ViewHolder> {
    private Context context;
    private List<MineCommentWaitBean.DataBean> list;

    public EvaluateWaitAdapter(Context context, List<MineCommentWaitBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_evaluate_wait, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getStore_name());
        // A new nested adapter is made on every bind over this order's goods list.
        EvaluateWaitItemAdapter evaluateWaitItemAdapter = new EvaluateWaitItemAdapter(context, list.get(position).getOrder_goods());
        // The outer position is stored in the nested adapter so its clicks report (row, goods
        // line). The interface is read now, so a later setDoActionItemInterface does not reach it.
        evaluateWaitItemAdapter.setDoActionInterface(position, doActionItemInterface);
        holder.mlvGoods.setAdapter(evaluateWaitItemAdapter);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        // The review button has its own listener, so a tap on it reports doEvaluateAction instead
        // of doChoseAction.
        holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doEvaluateAction(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvName;
        private TextView tvEvaluate;

        private MListView mlvGoods;

        public ViewHolder(View itemView1) {
            super(itemView1);
            llItem = itemView1.findViewById(R.id.ll_item);
            tvName = itemView1.findViewById(R.id.tv_name);
            tvEvaluate = itemView1.findViewById(R.id.tv_evaluate);

            mlvGoods = itemView1.findViewById(R.id.mlv_goods);

        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int position);

        void doEvaluateAction(int position);
    }

    public void setDoActionItemInterface(EvaluateWaitItemAdapter.DoActionInterface doActionItemInterface) {
        this.doActionItemInterface = doActionItemInterface;
    }

    /**
     * This is passed through to each nested adapter and not called here.
     */
    private EvaluateWaitItemAdapter.DoActionInterface doActionItemInterface;


}
