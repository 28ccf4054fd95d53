/*
 * Binds a list of order beans into RecyclerView rows, filling in the store name, goods count,
 * amount and shipping fee, then picks the status label and left/right buttons from the order
 * status code. Each bind also builds a nested MyOrderItemAdapter for the order's goods inside an
 * MListView. Button clicks go to the DoOrderInterface given through setDoOrderInterface, passing
 * the row position, or the order id for the invoice action. The logistics button opens
 * LogisticsInfoActivity directly. The left and right handlers skip the call when no listener is
 * set.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.module.order.LogisticsInfoActivity;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.MineAllOrderBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * RecyclerView - 我的订单适配器
 */
public class MyOrderRecyclerAdapter extends RecyclerView.Adapter<MyOrderRecyclerAdapter.ViewHolder> {
    /**
     * Used to inflate rows, resolve formatted strings, build the nested goods adapter and start
     * the logistics screen.
     */
    private Context context;
    /**
     * Holds the caller's list reference, not a copy, so the adapter sees changes to it;
     * getItemCount treats null as empty.
     */
    private List<MineAllOrderBean.DataBean.OrderListBean.ListBean> list;
    /**
     * Stays null until setDoOrderInterface is called.
     */
    private DoOrderInterface doOrderInterface;

    public MyOrderRecyclerAdapter(Context context, List<MineAllOrderBean.DataBean.OrderListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, View.inflate does not apply the item layout's own layout_* attributes
        // against the RecyclerView parent.
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the invoice click handler can still read this row's order after bind
        // returns.
        final MineAllOrderBean.DataBean.OrderListBean.ListBean bean = list.get(position);
        holder.tvOrderSn.setText(bean.getStore_name());
        String operate;
        // The count is the number of goods entries, not the sum of their quantities: three entries
        // show "3", and a null goods list shows "0".
        if (bean.getOrder_goods() != null) {
            holder.tv_goodnum.setText(context.getString(R.string.mine_goodsNum, bean.getOrder_goods().size() + ""));
        } else {
            holder.tv_goodnum.setText(context.getString(R.string.mine_goodsNum, "0"));
        }
        holder.tv_paymoney.setText(context.getString(R.string.mine_payMoney, bean.getOrder_amount()));
        // The fee shows "0.00" whenever SomeUtil.isStrNormal accepts the shipping price; the raw
        // price is shown only when it does not.
        if(SomeUtil.isStrNormal(bean.getShipping_price())){
            holder.tv_sendmoney.setText(context.getString(R.string.mine_sendMoney, "0.00"));
        }else{
            holder.tv_sendmoney.setText(context.getString(R.string.mine_sendMoney, bean.getShipping_price()));
        }


        //判断全部订单
        final String status = list.get(position).getOrder_status();
        // Holders are recycled, so every branch sets the visibility of all four views (left,
        // right, refund status, logistics); skipping one would leave the state of a previously
        // bound row on screen. Each setVisibility is mirrored by a VdsAgent.onSetViewVisibility
        // call on the same view and value. A null status throws here, because switching on a null
        // String throws NullPointerException.
        switch (status) {
            case "1"://待付款

                operate = "待付款";
                holder.tvStatus.setText(operate);

                // Unpaid orders show both buttons, cancel on the left and pay on the right.
                holder.tv_left.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.VISIBLE);
                holder.tv_left.setText(context.getString(R.string.mine_cancleOrder));
                holder.tv_right.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.VISIBLE);
                holder.tv_right.setText(context.getString(R.string.mine_paying));
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                holder.tvLookLogistics.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);

                break;

            case "2"://待发货

                operate = "待发货";
                holder.tvStatus.setText(operate);

                // Only the left button, labelled with mine_applyPay, is shown; its click handler
                // routes status "2" to doRefundOrder.
                holder.tv_left.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.VISIBLE);
                holder.tv_left.setText(context.getString(R.string.mine_applyPay));
                holder.tv_right.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                // A shipping code of "ziti" hides the logistics button and any other code shows
                // it. The code is compared with equals on the value itself, so a null shipping
                // code throws.
                if (!list.get(position).getShipping_code().equals("ziti")) {
                    holder.tvLookLogistics.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.VISIBLE);
                } else {
                    holder.tvLookLogistics.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);
                }
                break;

            case "3"://待收货

                operate = "待收货";
                holder.tvStatus.setText(operate);

                // Awaiting-receipt orders show only the right button, for confirming receipt.
                holder.tv_left.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.GONE);
                holder.tv_right.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.VISIBLE);
                holder.tv_right.setText(context.getString(R.string.mine_ConfirmationReceipt));
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                if (!list.get(position).getShipping_code().equals("ziti")) {
                    holder.tvLookLogistics.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.VISIBLE);
                } else {
                    holder.tvLookLogistics.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);
                }
                break;

            case "5"://已完成
            case "8"://已完成

                // Statuses "5" and "8" share this branch and show the same label and buttons.
                operate = "已完成";
                holder.tvStatus.setText(operate);
                holder.tv_left.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.VISIBLE);
                holder.tv_left.setText(context.getString(R.string.delete));
                // An is_comment value of "1" hides the evaluate button; any other value, including
                // null, shows it.
                if("1".equals(list.get(position).getIs_comment())){
                    holder.tv_right.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
                }else{
                    holder.tv_right.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_right, View.VISIBLE);
                    holder.tv_right.setText(context.getString(R.string.mine_evaluate));
                }

                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                if (!list.get(position).getShipping_code().equals("ziti")) {
                    holder.tvLookLogistics.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.VISIBLE);
                } else {
                    holder.tvLookLogistics.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);
                }
                break;

            case "9"://已关闭
                operate = "已关闭";
                holder.tvStatus.setText(operate);
                holder.tv_left.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.VISIBLE);
                holder.tv_left.setText(context.getString(R.string.delete));

                holder.tv_right.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                // The refund text is set even though the view was just hidden, so it only shows if
                // another bind makes this view visible.
                holder.tvRefundStatus.setText("（退款中）");

                holder.tvLookLogistics.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);
                break;

            case "6"://已取消
                operate = "已取消";
                holder.tvStatus.setText(operate);

                holder.tv_left.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.VISIBLE);
                holder.tv_left.setText(context.getString(R.string.delete));

                holder.tv_right.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                holder.tvLookLogistics.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);
                break;
            default:

                // Unknown status codes clear the label and hide all four views, so nothing from a
                // recycled row remains.
                holder.tvStatus.setText("");
                holder.tv_left.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_left, View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_right, View.GONE);
                holder.tvRefundStatus.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvRefundStatus, View.GONE);
                holder.tvLookLogistics.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvLookLogistics, View.GONE);

                break;
        }

        //开票
        if (bean.getOrder_status().equals("5")
                && (bean.getIs_own_shop() == 1)
                && bean.getOrder_invoice()!= null
                && (bean.getOrder_invoice().getInvoice_type() != null)
                && !"2".equals(bean.getOrder_invoice().getInvoice_type())){
            // Reached only for status "5" (not "8"), own-shop orders (is_own_shop == 1) with a
            // non-null invoice whose type is set and is not "2". For example, status "5", own shop
            // 1 and invoice type "1" shows the button, while the same order with type "2" hides
            // it.
            holder.tvInvoice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvInvoice, View.VISIBLE);
        }else{
            holder.tvInvoice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvInvoice, View.GONE);
        }
        // A new listener is attached on each bind, so the recycled view always acts on the order
        // bound last. It reads the captured bean's order id at click time.
        holder.tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doOrderInterface.doGoToInvoice(bean.getOrder_id());
            }
        });

        //设置 MyOrderItemAdapter
        holder.mlv.setClickable(false);
        // Together with setClickable(false) just above, the goods list is set unpressed and
        // disabled, so it does not take row taps itself.
        holder.mlv.setPressed(false);
        holder.mlv.setEnabled(false);
        // A fresh nested adapter is made on every bind from this order's goods list, which may be
        // null.
        MyOrderItemAdapter adapter = new MyOrderItemAdapter(context, list.get(position).getOrder_goods());
        holder.mlv.setAdapter(adapter);


        //查看物流
        holder.tvLookLogistics.setOnClickListener(view -> {
            // The order is looked up by the position captured at bind time, so the list must still
            // hold that order at that index when the button is clicked.
            VdsAgent.lambdaOnClick(view);
            LogisticsInfoActivity.toActivity(context,list.get(position).getOrder_id());
        });


        //两个按钮的逻辑
        holder.tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The left button's action depends on the captured status: "1" cancels, "9", "6",
                // "5" and "8" delete, and "2" requests a refund. Any other status does nothing, and
                // so does a null listener.
                switch (status){
                    case "1"://待付款
                        //取消订单逻辑
                        if (doOrderInterface != null) {
                            // The listener receives only the row index, so it has to resolve the
                            // order from the same list this adapter shows.
                            doOrderInterface.doCancelOrder(position);
                        }
                        break;
                    case "9"://已关闭
                    case "6"://已取消
                    case "5"://已完成
                    case "8"://已完成
                        //删除订单
                        if (doOrderInterface != null) {
                            // Closed, cancelled and completed orders all share the delete action.
                            doOrderInterface.doDeleteOrder(position);
                        }
                        break;
                    case "2"://待发货
                        //申请退款
                        if (doOrderInterface != null) {
                            // Status "2" is the only case routed to the refund callback, matching
                            // the mine_applyPay label set for that status.
                            doOrderInterface.doRefundOrder(position);
                        }
                        break;
                    default:
                        break;

                }

            }
        });

        holder.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The right button pays for status "1", comments for "5" and "8" and confirms
                // receipt for "3". Other statuses do nothing.
                switch (status){
                    case "1":   //待付款
                        //付款逻辑
                        if (doOrderInterface != null) {
                            LogUtils.e("kkk","...去支付adapter:"+position);
                            // The position is logged before the pay callback runs.
                            doOrderInterface.doPayOrder(position);
                        }
                        break;
                    case "5"://已完成
                    case "8"://已完成
                        //去评价
                        if (doOrderInterface!=null){
                            doOrderInterface.doCommentOrder(position);
                        }
                        break;
                    case "3"://待收货
                        //确认收货
                        if (doOrderInterface != null) {
                            // Only status "3" shows the right button labelled for confirming
                            // receipt, and this case routes it to doSureOrder.
                            doOrderInterface.doSureOrder(position);
                        }
                        break;
                    default:
                        //其他状态: 不处理
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; any other list gives its size.
        if (list==null || list.size()==0){
            return 0;
        }
        return list.size();
    }

    /**
     * 获得一个自定义的类对象，可以用作数据地缓存,一个itemView对应一个Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderSn;
        TextView tvStatus;
        MListView mlv;
        TextView tv_goodnum;
        TextView tv_paymoney;
        TextView tv_sendmoney;
        TextView tv_left;
        TextView tv_right;
        TextView tvRefundStatus;
        TextView tvInvoice;
        TextView tvLookLogistics;

        /**
         * Each view is looked up once when the row is inflated, so onBindViewHolder can reuse
         * these references without searching the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderSn = (TextView) itemView.findViewById(R.id.tv_order_sn);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            // The goods list is cast to MListView, so the view with id mlv_myorder in the item
            // layout must be that type or the cast throws.
            mlv = (MListView) itemView.findViewById(R.id.mlv_myorder);
            tv_goodnum = (TextView) itemView.findViewById(R.id.tv_goodnum);
            tv_paymoney = (TextView) itemView.findViewById(R.id.tv_paymoney);
            tv_sendmoney = (TextView) itemView.findViewById(R.id.tv_sendmoney);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            tvRefundStatus = (TextView) itemView.findViewById(R.id.tv_refund_status);
            tvInvoice = (TextView) itemView.findViewById(R.id.tvInvoice);
            tvLookLogistics = (TextView) itemView.findViewById(R.id.tvLookLogistics);
        }
    }

    /**
     * 设置事件监听
     */
    public void setDoOrderInterface(DoOrderInterface doOrderInterface) {
        // Click handlers read this field when they run, not when they are created, so a listener
        // set or replaced later also applies to rows that are already bound.
        this.doOrderInterface = doOrderInterface;

    }

    /**
     * 定义Interface接口接口
     */
    public interface DoOrderInterface {
        /**
         * All position-based callbacks get the adapter index of the clicked row, not an order id.
         */
        void doCancelOrder(int position);

        void doPayOrder(int position);

        void doSureOrder(int position);

        void doCommentOrder(int position);

        void doDeleteOrder(int position);

        /**
         * Called from the left button only when the bind-time status is "2".
         */
        void doRefundOrder(int position);

        /**
         * Unlike the other callbacks, this one gets the order id taken from the bound bean, not a
         * position.
         */
        void doGoToInvoice(String order_id);

        void doConveyOrder(int position);
    }
}
