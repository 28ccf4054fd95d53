/*
 * Shows one RecyclerView row per device record, inside a SwipeMenuLayout, with the device name
 * and, when present, a login time. onBindViewHolder enables swiping only for rows that show the
 * time. It also wires both the row and its delete item to the DoActionInterface set through
 * setDoActionInterface, passing the bound position. Both callbacks are skipped while no interface
 * is set.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineDeviceBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class MineDeviceAdapter extends RecyclerView.Adapter<MineDeviceAdapter.ViewHolder> {
    private Context context;
    private List<MineDeviceBean.DataBean> list;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Null until setDoActionInterface runs; both click handlers check for that.
     */
    private DoActionInterface doActionInterface;

    public MineDeviceAdapter(Context context, List<MineDeviceBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_mine_device,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getDevice_name());
        // The time line and the swipe menu share one condition. When SomeUtil.isStrNormal reports
        // false, the create date is prefixed with "登录时间：" and swiping is allowed. Otherwise the
        // line is hidden and the row cannot be swiped open to reach llDelete.
        if(!SomeUtil.isStrNormal(list.get(position).getCreate_date())){
            holder.tvTime.setText("登录时间："+list.get(position).getCreate_date());
            holder.tvTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvTime, View.VISIBLE);
            holder.swipeLl.setSwipeEnable(true);
        }else{
            holder.tvTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvTime, View.GONE);
            holder.swipeLl.setSwipeEnable(false);
        }

        // Both listeners are replaced on every bind, so a recycled holder reports the position it
        // was last bound with.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface!=null){
                    doActionInterface.doChooseAction(position);
                }
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface!=null){
                    doActionInterface.doDeleteAction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private LinearLayout llItem;
        private TextView tvTime;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipeLl;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
            swipeLl = (SwipeMenuLayout) view.findViewById(R.id.swipe_ll);
        }
    }

    /**
     * doChooseAction is sent for a tap on the row, and doDeleteAction for a tap on the swipe
     * menu's delete item.
     */
    public interface DoActionInterface{
        void doChooseAction(int position);
        void doDeleteAction(int position);
    }


}
