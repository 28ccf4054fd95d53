/*
 * Binds a list of gift cards into rows on the order confirmation screen. Each row shows a title,
 * balance, amount and a date range, plus a button whose text and background follow the card's
 * selected flag. The adapter only displays data. Taps on the button and on the whole row go, with
 * the row position, to an OnDoItemInterface registered through setOnCommonInterface, and nothing
 * is sent until one is set. The list is held by reference, so callers change it and then notify
 * the adapter to redraw.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单 礼卡适配器
 */
public class ConfirmOrderGiftcardAdapter extends RecyclerView.Adapter<ConfirmOrderGiftcardAdapter.ViewHolder> {

    private Context context;
    /**
     * This initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount treats null as zero rows, so binding is never reached in that case.
     */
    private List<CartSettleBean.DataBean.GiftCardListBean> voucherOrderData = new ArrayList<>();

    private OnDoItemInterface onDoItemInterface;

    public ConfirmOrderGiftcardAdapter(Context context, List<CartSettleBean.DataBean.GiftCardListBean> voucherOrderData) {
        this.voucherOrderData = voucherOrderData;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return (voucherOrderData == null || voucherOrderData.size() == 0) ? 0 : voucherOrderData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied to
        // the row.
        View view = View.inflate(context, R.layout.adapter_confirm_order_giftcard, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set text and background, so a recycled row never keeps the previous card's
        // selected look.
        if (voucherOrderData.get(position).isSelect()) {
            holder.tvReceive.setText("已选择");
            holder.llReceive.setBackgroundResource(R.drawable.shape_goods_detail_voucher_isreceive);
        } else {
            holder.tvReceive.setText("立即使用");
            holder.llReceive.setBackgroundResource(R.drawable.shape_goods_detail_voucher_receive);
        }

        // When SomeUtil.isStrNormal returns true for a time, an empty string stands in, which
        // keeps split from running on a null value.
        String startTime = SomeUtil.isStrNormal(voucherOrderData.get(position).getExpire_start_time()) ? "" : voucherOrderData.get(position).getExpire_start_time();
        String endTime = SomeUtil.isStrNormal(voucherOrderData.get(position).getExpire_end_time()) ? "" : voucherOrderData.get(position).getExpire_end_time();
        try {
            // Keeps only the part before the first space and turns dashes into dots, so "a-b-c x"
            // becomes "a.b.c"; if formatting throws, the catch shows the raw strings instead.
            holder.tvTime.setText("可用时间:" + startTime.split(" ")[0].replaceAll("-", ".") + "-" + endTime.split(" ")[0].replaceAll("-", "."));
        } catch (Exception e) {
            holder.tvTime.setText("可用时间:" + startTime + "-" + endTime);
            e.printStackTrace();
        }
        holder.tvPrice.setText(voucherOrderData.get(position).getCard_balance());
        holder.tvCondition.setText(voucherOrderData.get(position).getCard_amount());
        String title = SomeUtil.isStrNormal(voucherOrderData.get(position).getCard_name()) ? "" : voucherOrderData.get(position).getCard_name();
        holder.tvTitle.setText(title);
        holder.llReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (null != onDoItemInterface) {
                    // The position is the one captured at bind time; the listener owner decides
                    // what receiving or choosing means and must update the list and notify the
                    // adapter to change the button state.
                    onDoItemInterface.doReceiveItem(position);
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (null != onDoItemInterface) {
                    onDoItemInterface.doChooseItem(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvPrice, tvCondition, tvTime, tvReceive;
        private LinearLayout llReceive, llItem;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            tvCondition = view.findViewById(R.id.tv_condition);
            tvTime = view.findViewById(R.id.tv_time);
            tvReceive = view.findViewById(R.id.tv_receive);
            llReceive = view.findViewById(R.id.ll_receive);
            llItem = view.findViewById(R.id.ll_item);
        }
    }


    public void setOnCommonInterface(OnDoItemInterface o) {
        onDoItemInterface = o;
    }

    public interface OnDoItemInterface {

        void doReceiveItem(int position);

        void doChooseItem(int position);
    }
}
