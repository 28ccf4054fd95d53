/*
 * Shows increasing-ticket entries from MineTicketsBean as swipe rows, each with a default badge,
 * unit name, bank number and registered address. Tapping a row opens
 * MineIncreasingTicketsDetailActivity in edit mode with that entry's bean. Tapping the swipe
 * menu's delete area closes the menu and passes the row position to the DoActionInterface
 * listener. The hosting screen must set that listener through setDoActionInterface before any
 * delete tap. The adapter keeps a reference to the caller's list rather than a copy.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.mine.MineIncreasingTicketsDetailActivity;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineTicketsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.Serializable;
import java.util.List;

/**
 * 我的-我的增票的RecyclerView的Adapter
 */
public class MineIncreasingTicketsRecyclerAdapter extends RecyclerView.Adapter<MineIncreasingTicketsRecyclerAdapter.ViewHolder> {
    private List<MineTicketsBean.DataBean.ListBean> list;
    private Context context;

    public MineIncreasingTicketsRecyclerAdapter(Context context, List<MineTicketsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated with a null parent, so the layout params of the XML root are not
        // applied.
        View itemView = View.inflate(context, R.layout.recyclerview_mineincreasingtickets_item_delete, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MineTicketsBean.DataBean.ListBean ticketsBean = list.get(position);
        // Only the exact string "1" marks the default entry; null or any other value hides the
        // badge. Both branches set visibility, so a recycled holder never keeps the previous row's
        // badge.
        if ("1".equals(ticketsBean.getIs_default())) {
            holder.tv_defsigin.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_defsigin, View.VISIBLE);
        } else {
            holder.tv_defsigin.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_defsigin, View.GONE);
        }
        holder.tv_name.setText(ticketsBean.getUnit_name());
        // The bank number is shown only when SomeUtil.isStrNormal returns false. Otherwise the
        // text is cleared, so a recycled view does not keep another row's number.
        if (!SomeUtil.isStrNormal(ticketsBean.getBank_no())) {
            holder.tv_code.setText(ticketsBean.getBank_no());
        } else {
            holder.tv_code.setText("");
        }
        holder.tv_address.setText(ticketsBean.getRegister_address());
        // Listeners are replaced on every bind, and each one captures this bind's position. The
        // bean opened and the index passed to doDeleteAction are therefore those of the row as it
        // was when last bound.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, MineIncreasingTicketsDetailActivity.class);
                // The cast requires ListBean to implement Serializable; otherwise it throws
                // ClassCastException when the row is tapped.
                intent.putExtra("ticketsBean", (Serializable) list.get(position));
                intent.putExtra("isEdit", true);
                context.startActivity(intent);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The menu is closed before the callback, so the holder does not stay swiped open
                // when the view is reused.
                holder.swipe_ll.quickClose();
                doActionInterface.doDeleteAction(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    /**
     * Looks up the row's views once per inflated item, so binding only sets data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_defsigin;
        private TextView tv_name;
        private TextView tv_code;
        private TextView tv_address;
        private LinearLayout llItem;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipe_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_defsigin = (TextView) itemView.findViewById(R.id.tv_defsigin);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
            llDelete=(LinearLayout)itemView.findViewById(R.id.ll_delete);
            swipe_ll = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_ll);
        }
    }

    /**
     * This is null until setDoActionInterface is called, and the delete click uses it without a
     * null check.
     */
    private DoActionInterface doActionInterface;

    /**
     * 点击删除回调接口
     */
    public interface DoActionInterface {
        public void doDeleteAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
