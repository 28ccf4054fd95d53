/*
 * Binds gift card records to RecyclerView rows showing the balance, face value, name, validity
 * period and a status label. onBindViewHolder first resets the click listener and the status text
 * color, then a switch on the status restyles the row. Only status "1" keeps full opacity and gets
 * a click listener, which reports the bound position to the DoActionInterface set through
 * setDoActionInterface. ViewHolder captures the layout's own status text colors when it is
 * created, so each bind can restore them. The CAN_USE, CLOSED, OUT_OF_DATE and FROZEN fields hold
 * the same status codes the switch compares against.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.MathUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GiftcardListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class MineGiftCardRecyclerAdapter extends RecyclerView.Adapter<MineGiftCardRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero.
     */
    private List<GiftcardListBean.DataBean.GiftCardListBean.ListBean> list;

    public MineGiftCardRecyclerAdapter(Context context, List<GiftcardListBean.DataBean.GiftCardListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent. One layout serves every row because no view types are defined.
        View view = View.inflate(context, R.layout.adapter_giftcard, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The balance is concatenated with "" to make a string for MathUtils.formatData4, and the
        // result is concatenated again before display.
        holder.tv_money.setText("" + MathUtils.formatData4("" + list.get(position).getCard_balance()));
    // This label is fixed; the face value itself goes into tv_rule1 with a "¥" prefix.
    holder.tv_rule.setText("礼品卡面额:");
        holder.tv_rule1.setText("¥" + MathUtils.formatData4("" + list.get(position).getCard_amount()));
        // When SomeUtil.isStrNormal reports true, the card name is replaced by an empty string.
        // Both expiry times below follow the same rule.
        String category_name = SomeUtil.isStrNormal(list.get(position).getCard_name()) ? "" : list.get(position).getCard_name();
        holder.tv_des.setText(category_name);
        String start_time = SomeUtil.isStrNormal(list.get(position).getExpire_start_time()) ? "" : list.get(position).getExpire_start_time();
        start_time.split(" ");
        String end_time = SomeUtil.isStrNormal(list.get(position).getExpire_end_time()) ? "" : list.get(position).getExpire_end_time();
        // Only the part before the first space is kept, and its dashes become dots, so "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy.MM.dd". An emptied value splits to one empty string, giving
        // "可用时间:-". A value made only of spaces splits to no elements, so indexing [0] throws and
        // the catch shows the raw values instead.
        try {
            holder.tv_time.setText("可用时间:" + start_time.split(" ")[0].replaceAll("-", ".") + "-" + end_time.split(" ")[0].replaceAll("-", "."));
        } catch (Exception e) {
            holder.tv_time.setText("可用时间:" + start_time + "-" + end_time);
            e.printStackTrace();
        }
        // A null status throws NullPointerException from the string switch. An unlisted status
        // falls to default and leaves most of the recycled holder's previous state in place.
        holder.ll_item.setOnClickListener(null);
        // Case "1" turns the text white, and cases "2" to "4" set no color. Without restoring the
        // colors here, a recycled holder would keep the white text.
        holder.tv_status.setTextColor(holder.statusColors);
        switch (list.get(position).getStatus()) {
            // Usable card: full opacity, selected and enabled text, the divider hidden and a white
            // "立即使用" label.
            case "1"://可使用
                holder.rl_container.setAlpha(1);
                holder.tv_unit.setSelected(true);
                holder.tv_unit.setEnabled(true);
                holder.tv_money.setSelected(true);
                holder.tv_money.setEnabled(true);
                holder.tv_des.setEnabled(true);
                holder.tv_time.setEnabled(true);
                holder.iv_divier_left.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText("立即使用");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                // The captured position is the one from this bind. The null check makes a tap do
                // nothing until an interface is set.
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (doActionInterface != null) {
                            doActionInterface.doChoseAction(position);
                        }
                    }
                });
                break;
            // Closed, expired and frozen cards differ only in their label. Each sets the container
            // to 70% opacity, disables and deselects the text, and shows the left divider.
            case "2"://已关闭
                holder.rl_container.setAlpha(0.7f);
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.iv_divier_left.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText("已关闭");
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                break;
            case "3"://已过期
                holder.rl_container.setAlpha(0.7f);
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.iv_divier_left.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText(context.getString(R.string.expired));
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                break;
            // Status "4" is the FROZEN code defined below. It is styled like the closed and
            // expired cases, with the literal "已冻结" label.
            case "4":
                holder.rl_container.setAlpha(0.7f);
                holder.tv_unit.setSelected(false);
                holder.tv_unit.setEnabled(false);
                holder.tv_money.setSelected(false);
                holder.tv_money.setEnabled(false);
                holder.tv_des.setEnabled(false);
                holder.tv_time.setEnabled(false);
                holder.iv_divier_left.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_status, View.VISIBLE);
                holder.tv_status.setText("已冻结");
                holder.tv_statusnum.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_statusnum, View.GONE);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_btn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_btn, View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_unit;
        TextView tv_money;
        TextView tv_rule;
        TextView tv_rule1;
        TextView tv_des;
        TextView tv_time;
        TextView tv_status;
        TextView tv_statusnum;
        TextView tv_btn;
        ImageView iv_divier_left;
        ProgressBar pb;
        LinearLayout ll_right;
        LinearLayout ll_item;
        RelativeLayout rl_container;
        /**
         * Holds tv_status's text colors as inflated. They are read in the constructor right after
         * tv_status is found, before any bind can change them.
         */
        ColorStateList statusColors;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_rule = (TextView) view.findViewById(R.id.tv_rule);
            tv_rule1 = (TextView) view.findViewById(R.id.tv_rule1);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            statusColors = tv_status.getTextColors();
            tv_statusnum = (TextView) view.findViewById(R.id.tv_statusnum);
            tv_btn = (TextView) view.findViewById(R.id.tv_btn);
            iv_divier_left = (ImageView) view.findViewById(R.id.iv_divier_left);
            pb = (ProgressBar) view.findViewById(R.id.pb);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            rl_container = view.findViewById(R.id.rl_container);
        }
    }


    /**
     * Null until setDoActionInterface is called; the usable-card click handler checks for it.
     */
    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

    /**
     * These are instance fields, so reading one needs an adapter instance. Their values match the
     * switch cases above: CAN_USE "1", CLOSED "2", OUT_OF_DATE "3", FROZEN "4".
     */
    public final String CAN_USE = "1";
    public final String OUT_OF_DATE = "3";
    public final String CLOSED = "2";
    public final String FROZEN = "4";

}
