/*
 * Binds after-sale list rows from a list of bean items into recycled item views, with the
 * behaviour chosen by the listtype given at construction. Type 0 rows show an apply button that
 * turns selected, and then ignores clicks, once the time since the item's confirm time exceeds the
 * window set through setTimeout. Types 1 and 2 show a detail button, a refund-kind label and a
 * status text mapped from the item's status code. A click on an unselected button passes the row
 * position to the DoOrderInterface registered by setDoOrderInterface. setTimeout should be called
 * before rows bind, since binding reads the stored window and setTimeout does not refresh the list
 * itself.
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
import com.valvavan.nybtc.vo.AfterSaleBean;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class AfterSaleRecyclerAdapter extends RecyclerView.Adapter<AfterSaleRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<AfterSaleBean.DataBean.DatelistBean.ListBean> list;
    /**
     * Selects the branch in onBindViewHolder: 0 for apply rows, 1 or 2 for detail rows; any other
     * value leaves only the common fields bound.
     */
    private int listtype = 0;
    /**
     * Raw window text as given to setTimeout, inserted into the overdue prompt.
     */
    private String timeout;
    /**
     * Window in milliseconds derived from timeout; 0 means no window, so type 0 rows never become
     * overdue.
     */
    private Long timeout_l = 0L;
    private DoOrderInterface doOrderInterface;

    public AfterSaleRecyclerAdapter(Context context, List<AfterSaleBean.DataBean.DatelistBean.ListBean> list, int listtype) {
        this.context = context;
        this.list = list;
        this.listtype = listtype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied
        // here.
        View view = View.inflate(context, R.layout.recyclerview_aftersale_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb(), holder.iv_pic, true, 0, 0);
        holder.tv_shopname.setText(list.get(position).getStore_name());
        holder.tv_des.setText(list.get(position).getGoods_name());
        holder.tv_parms.setText(CommonUtil.getFormatStr(list.get(position).getSpec_name(), null));
        holder.tv_num.setText(context.getString(R.string.goods_num, list.get(position).getGoods_num()));
        holder.tv_price.setText(context.getString(R.string.price_format, list.get(position).getGoods_price()));
        // Goods type "1" shows the label strip and any other value, null included, hides it, which
        // also clears a label left visible by a recycled view.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
        }
        switch (listtype) {
            case 0:
                holder.tv_state.setVisibility(View.GONE);
                holder.tv_ing_status.setVisibility(View.GONE);
                holder.tv_btn.setText(context.getString(R.string.ApplyForAfterSale));
                // Every branch below sets both selected states and the prompt, so a recycled
                // holder never keeps an earlier row's overdue look.
                if (0 == timeout_l) {
                    holder.tv_price.setSelected(false);
                    holder.tv_btn.setSelected(false);
                    holder.tv_beoverdue.setText(null);
                } else {
                    if (TextUtils.isEmpty(list.get(position).getConfirm_time())) {
                        holder.tv_price.setSelected(false);
                        holder.tv_btn.setSelected(false);
                        holder.tv_beoverdue.setText(null);
                    } else {
                        Long comfirm_time = 0L;
                        try {
                            // A confirm time that does not match this pattern is swallowed and
                            // leaves comfirm_time at 0.
                            comfirm_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getConfirm_time()).getTime();
                        } catch (Exception e) {
                        }
                        Long cha = System.currentTimeMillis() - comfirm_time;
                        // Example: with a 7 day window timeout_l is 604800000; a confirm time 8
                        // days ago gives cha about 691200000, which exceeds it, so the price and
                        // button turn selected and the prompt shows the window text. A confirm
                        // time in the future makes cha negative and keeps the row normal.
                        if (0 < cha && cha > timeout_l) {
                            holder.tv_price.setSelected(true);
                            holder.tv_btn.setSelected(true);
                            holder.tv_beoverdue.setText(context.getResources().getString(R.string.aftersale_prompt_beOverdue, timeout));
                        } else {
                            holder.tv_price.setSelected(false);
                            holder.tv_btn.setSelected(false);
                            holder.tv_beoverdue.setText(null);
                        }
                    }
                }
                break;
            case 1:
            case 2:
                holder.tv_ing_status.setVisibility(View.VISIBLE);
                holder.tv_btn.setText(context.getString(R.string.seeDetail));
                // Type "0" uses the aftersale_money text and "1" the aftersale_goodmoney text; any
                // other value clears the label.
                if ("0".equals(list.get(position).getType())) {
                    holder.tv_state.setText(context.getResources().getString(R.string.aftersale_money));
                } else if ("1".equals(list.get(position).getType())) {
                    holder.tv_state.setText(context.getResources().getString(R.string.aftersale_goodmoney));
                } else {
                    holder.tv_state.setText(null);
                }
                // An empty status hides the status text; a code not listed below falls to the
                // default case, which clears and hides it as well.
                if (TextUtils.isEmpty(list.get(position).getAfter_sales_status())) {
                    holder.tv_ing_status.setVisibility(View.GONE);
                } else {
                    holder.tv_ing_status.setVisibility(View.VISIBLE);
                    switch (list.get(position).getAfter_sales_status()) {
                        case "1":
                            holder.tv_ing_status.setText("用户已取消");
                            break;
                        case "10":
                            holder.tv_ing_status.setText("待商家审核");
                            break;
                        case "11":
                            holder.tv_ing_status.setText("商家不同意");
                            break;
                        case "12":
                            holder.tv_ing_status.setText("商家已同意");
                            break;
                        case "15":
                            holder.tv_ing_status.setText("退款已完成");
                            break;
                        case "20":
                            holder.tv_ing_status.setText("待平台审核");
                            break;
                        case "21":
                            holder.tv_ing_status.setText("平台不同意");
                            break;
                        case "22":
                            holder.tv_ing_status.setText("平台已同意");
                            break;
                        default:
                            holder.tv_ing_status.setText(null);
                            holder.tv_ing_status.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
        }
        // A new listener replaces the old one on each bind and captures this bind's position. A
        // selected button, which only an overdue type 0 row sets, swallows the click, and nothing
        // is called while no DoOrderInterface is set.
        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.tv_btn.isSelected()) {
                    if (null != doOrderInterface) {
                        doOrderInterface.doSomeThing(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives.
        if (null != list && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    public interface DoOrderInterface {
        void doSomeThing(int pos);
    }

    public void setDoOrderInterface(DoOrderInterface doOrderInterface) {
        this.doOrderInterface = doOrderInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shopname;
        RelativeLayout rl_img;
        ImageView iv_pic;
        TextView tv_des, tv_num, tv_price, tv_parms, tv_btn, tv_beoverdue, tv_ing_status;
        TextView tv_state;
        LinearLayout llLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_shopname = itemView.findViewById(R.id.tv_shopname);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            rl_img = itemView.findViewById(R.id.rl_img);
            // Each holder sizes the image box as a square whose side comes from
            // CommonUtil.getWidthForScreen with the context and the values 40, 60 and 335.
            int width = CommonUtil.getWidthForScreen(new SoftReference(context), new SoftReference(40f), new SoftReference(60f),
                    new SoftReference(335f));
            LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(width, width);
            rl_img.setLayoutParams(paras);

            tv_des = itemView.findViewById(R.id.tv_des);
            tv_parms = itemView.findViewById(R.id.tv_parms);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_beoverdue = itemView.findViewById(R.id.tv_beoverdue);
            tv_ing_status = itemView.findViewById(R.id.tv_ing_status);
            tv_btn = itemView.findViewById(R.id.tv_btn);
            tv_state = itemView.findViewById(R.id.tv_state);
            llLabel = itemView.findViewById(R.id.ll_label);
        }
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
        // An empty or null value sets the window to 0, which turns off the overdue check; any
        // other text must parse as a decimal or BigDecimal throws NumberFormatException. Fractions
        // survive until longValue truncates, so "0.5" gives 43200000.
        if (TextUtils.isEmpty(timeout)) {
            this.timeout_l = 0L;
        } else {
            // timeout is given in days; keep it in milliseconds
            this.timeout_l = new BigDecimal(timeout).multiply(new BigDecimal("86400000")).longValue();
        }
    }
}
