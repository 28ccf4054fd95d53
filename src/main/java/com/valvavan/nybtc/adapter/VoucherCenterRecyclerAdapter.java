/*
 * Binds VoucherCenterBean coupon entries into rows inflated from adapter_home_vouchercenter,
 * showing the amount, spending condition, coupon and shop name, and validity period. Each row is
 * drawn in one of three states chosen from the entry: already received, fully claimed, or still
 * claimable with a progress bar. Taps on a row are passed by position to a DoActionInterface
 * registered through setDoActionInterface, and the adapter itself changes no data.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.VoucherCenterBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class VoucherCenterRecyclerAdapter extends RecyclerView.Adapter<VoucherCenterRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<VoucherCenterBean.DataBean> list;
    private DoActionInterface doActionInterface;

    /**
     * The caller's list is stored by reference; no copy is made.
     */
    public VoucherCenterRecyclerAdapter(Context context, List<VoucherCenterBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType is inflated the same way, without a parent.
        View view = View.inflate(context, R.layout.adapter_home_vouchercenter, null);
        return new ViewHolder(view);
    }

    /**
     * Every state branch below sets selected, enabled, alpha and visibility on the same views,
     * because a recycled holder would otherwise keep the state of the row it showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_money.setText(list.get(position).getMoney());
        // A condition of 100 becomes 满100可用.
        holder.tv_rule.setText("满" + list.get(position).getCondition() + "可用");
        // The store name and both times fall back to an empty string when isStrNormal returns
        // true, so the composed text never carries those raw values; when both times are blank the
        // period reads just -.
        String shopName = SomeUtil.isStrNormal(list.get(position).getStore_name()) ? "" : list.get(position).getStore_name();
        holder.tv_des.setText(list.get(position).getCoupon_name() + "(仅限" + shopName + "使用)");
        String start = SomeUtil.isStrNormal(list.get(position).getUse_start_time()) ? "" : list.get(position).getUse_start_time();
        String end = SomeUtil.isStrNormal(list.get(position).getUse_end_time()) ? "" : list.get(position).getUse_end_time();
        holder.tv_time.setText(start + "-" + end);
        // Received coupons (status 1): all texts are enabled and selected, the right pane is
        // selected at half opacity, the count text shows geted_no_num, the progress bar is hidden
        // and the button reads canUse.
        if ("1".equals(list.get(position).getReceive_status())) {
            holder.tv_unit.setSelected(true);
            holder.tv_unit.setEnabled(true);
            holder.tv_money.setSelected(true);
            holder.tv_money.setEnabled(true);
            holder.tv_rule.setSelected(true);
            holder.tv_rule.setEnabled(true);
            holder.tv_des.setEnabled(true);
            holder.tv_time.setEnabled(true);
            holder.ll_right.setSelected(true);
            holder.ll_right.setAlpha(0.5f);
            holder.tv_status.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_status, View.GONE);
            holder.tv_statusnum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.VISIBLE);
            holder.tv_statusnum.setText(context.getString(R.string.geted_no_num));
            holder.pb.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
            holder.tv_btn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_btn, View.VISIBLE);
            holder.tv_btn.setText(context.getString(R.string.canUse));
        } else {
            // For any other status the claimed share is parsed from send_ratio by
            // SomeUtil.strToInt with 0 as the second argument; a value of 100 or more, such as 100
            // or 120, selects the claimed-out state.
            int percentage = SomeUtil.strToInt(list.get(position).getSend_ratio(), 0);
            if (percentage >= 100) {
                // Claimed out: every text is disabled and unselected, the right pane is fully
                // opaque, tv_status shows getedFinish in word_color2, and the count, progress bar
                // and button are hidden.
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_rule.setSelected(false);
                holder.tv_rule.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.ll_right.setSelected(false);
                holder.ll_right.setAlpha(1f);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText(context.getString(R.string.getedFinish));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.word_color2));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
            } else {
                // Still claimable, for example at a ratio of 45: texts are enabled, the progress
                // bar sits at 45, the count text is formatted from geted with 45 and % as
                // arguments, and the button reads freeGet.
                holder.tv_unit.setSelected(true);
                holder.tv_unit.setEnabled(true);
                holder.tv_money.setSelected(true);
                holder.tv_money.setEnabled(true);
                holder.tv_rule.setSelected(true);
                holder.tv_rule.setEnabled(true);
                holder.tv_des.setEnabled(true);
                holder.tv_time.setEnabled(true);
                holder.ll_right.setSelected(true);
                holder.ll_right.setAlpha(1f);
                holder.tv_status.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.GONE);
                holder.tv_statusnum.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.VISIBLE);
                holder.tv_statusnum.setText(context.getString(R.string.geted, percentage + "", "%"));
                holder.pb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.pb, View.VISIBLE);
                holder.pb.setProgress(percentage);
                holder.tv_btn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.VISIBLE);
                holder.tv_btn.setText(context.getString(R.string.freeGet));
            }
        }
        // The listener is replaced on every bind and passes the position captured at bind time;
        // the tap is ignored when no DoActionInterface is set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != doActionInterface) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);

        void doAddAction(int position);
    }


    /**
     * Looks up each row view once per holder, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_unit, tv_money, tv_rule, tv_des, tv_time, tv_btn, tv_status, tv_statusnum;
        ProgressBar pb;
        LinearLayout ll_right;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_rule = itemView.findViewById(R.id.tv_rule);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_statusnum = itemView.findViewById(R.id.tv_statusnum);
            tv_btn = itemView.findViewById(R.id.tv_btn);
            pb = itemView.findViewById(R.id.pb);
            ll_right = itemView.findViewById(R.id.ll_right);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
