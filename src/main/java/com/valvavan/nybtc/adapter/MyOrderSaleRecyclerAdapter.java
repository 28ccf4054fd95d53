/*
 * Lists the seller's orders in a RecyclerView and uses each order's status to decide which action
 * buttons a row shows. onBindViewHolder derives two flags from order_status: "WAITPAY" marks an
 * order as unpaid, and "WAITPAY" or "WAITSEND" marks it as open. Button taps go to the
 * DoOrderInterface set through setDoOrderInterface, with the row position as the index into list.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.MineOrderBean;

import java.util.List;

/**
 * Adapter for sale orders using recyclerview_my_order_item: the order number, its state and
 * amount, and the seller's actions (cancel and remind an unpaid order, cancel and ship a paid one).
 */
public class MyOrderSaleRecyclerAdapter extends RecyclerView.Adapter<MyOrderSaleRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<MineOrderBean.ResultBean.OrderListBean> list;
    /**
     * Receives remind, cancel and ship requests. It stays null until setDoOrderInterface is
     * called.
     */
    private DoOrderInterface doOrderInterface;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setDoOrderInterface(DoOrderInterface listener) {
        this.doOrderInterface = listener;
    }

    /**
     * Each method gets the position of the tapped row, which indexes into list.
     */
    public interface DoOrderInterface {
        void doRemindOrder(int index);

        void doCancelOrder(int index);

        void doShipOrder(int index);
    }

    /**
     * The constructor looks up the five views that onBindViewHolder fills: order number, status,
     * amount, left button and right button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderSn;
        TextView tvStatus;
        ImageView iv;
        TextView tvName;
        TextView tvKeyName;
        TextView tvKeyName1;
        TextView tvGoodPrice;
        TextView tvGoodNum;
        TextView tvAllPrice;
        LinearLayout llGoodBtn;
        LinearLayout llBtn;
        LinearLayout llActionBtn;
        TextView tvBtn0;
        TextView tvBtn1;
        TextView tvBtn2;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderSn = (TextView) itemView.findViewById(R.id.tv_order_sn);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAllPrice = (TextView) itemView.findViewById(R.id.tv_paymoney);
            tvBtn0 = (TextView) itemView.findViewById(R.id.tv_left);
            tvBtn1 = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }

    public MyOrderSaleRecyclerAdapter(Context context, List<MineOrderBean.ResultBean.OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MineOrderBean.ResultBean.OrderListBean bean = list.get(position);
        // The literal is compared first, so a null order_status gives false rather than an
        // exception.
        final boolean unpaid = "WAITPAY".equals(bean.getOrder_status());
        // For example, "WAITPAY" makes the order both unpaid and open, and "WAITSEND" makes it
        // open only. Any other status hides both buttons.
        boolean open = unpaid || "WAITSEND".equals(bean.getOrder_status());
        holder.tvOrderSn.setText("订单编号：" + bean.getOrder_sn());
        holder.tvStatus.setText(bean.getOrder_status_detail());
        holder.tvAllPrice.setText(String.format(context.getString(R.string.price_format), bean.getOrder_amount()));
        // Visibility is set on every bind, so a recycled holder never keeps the previous order's
        // buttons.
        holder.tvBtn0.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.tvBtn0.setText("取消出售");
        // The left button cancels the sale in both open states.
        holder.tvBtn0.setOnClickListener(v -> doOrderInterface.doCancelOrder(position));
        holder.tvBtn1.setVisibility(open ? View.VISIBLE : View.GONE);
        // The right button's label follows unpaid: "提醒支付" (remind to pay) for WAITPAY and "去发货"
        // (go ship) for WAITSEND.
        holder.tvBtn1.setText(unpaid ? "提醒支付" : "去发货");
        // The lambda captures this bind's unpaid value. A tap calls doRemindOrder for an unpaid
        // order and doShipOrder otherwise; the button is hidden for orders that aren't open.
        holder.tvBtn1.setOnClickListener(v -> {
            if (unpaid) doOrderInterface.doRemindOrder(position);
            else doOrderInterface.doShipOrder(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise the row count is the list size.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
