/*
 * Binds a list of coupon records to RecyclerView rows, one inflated coupon layout per record.
 * onCreateViewHolder inflates the row, and ViewHolder looks up its child views once.
 * onBindViewHolder fills in the text, then switches the row's enabled, selected and visibility
 * state on the record's status string. Rows with status "0" get a click listener that forwards the
 * bound position to the DoActionInterface registered through setDoActionInterface, while statuses
 * "1" and "2" clear it. The adapter stores the list reference it was constructed with, so callers
 * change rows by changing that list and notifying the adapter.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MyCouponsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class MineCouponsRecyclerAdapter extends RecyclerView.Adapter<MineCouponsRecyclerAdapter.ViewHolder>{

    /**
     * Used for inflation, string lookups and colors, and held for the adapter's lifetime.
     */
    private Context context;
    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked to read it.
     */
    private List<MyCouponsBean.DataBean.ListBean> list;

    public MineCouponsRecyclerAdapter(Context context,List<MyCouponsBean.DataBean.ListBean> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MineCouponsRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so nothing is attached here. The same layout serves every row
        // because getItemViewType is not overridden.
        View view = View.inflate(context, R.layout.adapter_home_vouchercenter,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The amount is shown exactly as the record returns it, with no formatting.
        holder.tv_money.setText(list.get(position).getMoney());
        // The record's condition value is passed as the format argument of the
        // mine_mycoupons_relue string resource.
        holder.tv_rule.setText(context.getResources().getString(R.string.mine_mycoupons_relue,list.get(position).getCondition()));
        // When SomeUtil.isStrNormal reports true, the store name is replaced by an empty string
        // before use. The start and end times below follow the same rule.
        String Store_name = SomeUtil.isStrNormal(list.get(position).getStore_name()) ? "" : list.get(position).getStore_name();
        // With name "A" and store "B" this gives "A(仅限B使用)"; an emptied store name gives
        // "A(仅限使用)".
        holder.tv_des.setText(list.get(position).getName()+"(仅限"+Store_name+"使用)");
        String start_time = SomeUtil.isStrNormal(list.get(position).getUser_start_time()) ? "" : list.get(position).getUser_start_time();
        String end_time = SomeUtil.isStrNormal(list.get(position).getUser_end_time()) ? "" : list.get(position).getUser_end_time();
        // If both times are emptied, the separator is still written, so the row shows just "-".
        holder.tv_time.setText(start_time+"-"+end_time);
        // A null status throws NullPointerException from the string switch. Any value other than
        // "0", "1" or "2" matches no case and leaves the recycled holder as its previous binding
        // set it.
        switch (list.get(position).getStatus()){
            // Unused coupon: the text views are selected and enabled, the left divider is hidden,
            // and the status label shows the quick-use text in white.
            case "0"://未使用
                holder.tv_unit.setSelected(true);
                holder.tv_unit.setEnabled(true);
                holder.tv_money.setSelected(true);
                holder.tv_money.setEnabled(true);
                holder.tv_rule.setSelected(true);
                holder.tv_rule.setEnabled(true);
                holder.tv_des.setEnabled(true);
                holder.tv_time.setEnabled(true);
                holder.iv_divier_left.setVisibility(View.GONE);
                holder.ll_right.setEnabled(true);
                holder.ll_right.setSelected(true);
                holder.tv_status.setVisibility(View.VISIBLE);
                // Each visibility change is repeated to VdsAgent.onSetViewVisibility with the same
                // view and value.
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText(context.getString(R.string.myCoupons_quickuse));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                // The listener captures the position from this bind and calls doActionInterface
                // without a null check. setDoActionInterface must therefore be called before an
                // unused coupon can be tapped.
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VdsAgent.onClick is reported before the callback runs.
                        VdsAgent.onClick(this, v);
                        doActionInterface.doChoseAction(position);
                    }
                });
                break;
            // Used coupon: the same views are disabled and deselected, the left divider is shown,
            // and the status text uses word_color2.
            case "1"://已使用
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_rule.setSelected(false);
                holder.tv_rule.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.iv_divier_left.setVisibility(View.VISIBLE);
                holder.ll_right.setEnabled(false);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText(context.getString(R.string.myCoupons_used));
                // The holder may have been bound earlier as status "0", and without this it would
                // still forward clicks.
                holder.ll_item.setOnClickListener(null);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.word_color2));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                break;
            // Expired coupon: identical to the used case except for the expired status text.
            case "2"://过期失效
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_rule.setSelected(false);
                holder.tv_rule.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.iv_divier_left.setVisibility(View.VISIBLE);
                holder.ll_right.setEnabled(false);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText(context.getString(R.string.expired));
                holder.ll_item.setOnClickListener(null);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.word_color2));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list == null || list.size() == 0){
            return 0;
        }else{
            return list.size();
        }
    }

    /**
     * Caches the row's child views by id, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_unit;
        TextView tv_money;
        TextView tv_rule;
        TextView tv_des;
        TextView tv_time;
        TextView tv_status;
        TextView tv_statusnum;
        TextView tv_btn;
        ImageView iv_divier_left;
        ProgressBar pb;
        LinearLayout ll_right;
        LinearLayout ll_item;
        public ViewHolder(@NonNull View view) {
            super(view);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_rule = (TextView) view.findViewById(R.id.tv_rule);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_statusnum = (TextView) view.findViewById(R.id.tv_statusnum);
            tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            iv_divier_left = (ImageView) view.findViewById(R.id.iv_divier_left);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }


    /**
     * Stays null until setDoActionInterface is called.
     */
    private DoActionInterface doActionInterface;
    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface = doActionInterface;
    }

    /**
     * Receives the adapter position of a tapped unused coupon.
     */
    public interface DoActionInterface{
        void doChoseAction(int position);
    }

}
