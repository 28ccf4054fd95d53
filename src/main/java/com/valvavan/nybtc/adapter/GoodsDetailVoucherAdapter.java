/*
 * Shows coupon cards in a RecyclerView from one of three lists, chosen by the flag given at
 * construction. A flag of 2 reads the cart's coupon list, 3 reads the settlement coupon list, and
 * any other value reads the goods detail voucher list. flag is set only in the constructor, so one
 * instance always reads a single list and getItemCount and onBindViewHolder stay in step. Each
 * card shows a title, amount, spending condition, use period and a receive or select button.
 * Button taps go to doReceiveItem and card taps go to doChooseItem on the registered
 * OnDoItemInterface. The adapter never edits its lists, so after a tap the caller updates the
 * beans and notifies the adapter to redraw.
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
import com.valvavan.nybtc.vo.CartListBean;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

//  类的说明      我的代金券
public class GoodsDetailVoucherAdapter extends RecyclerView.Adapter<GoodsDetailVoucherAdapter.ViewHolder> {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 数据
     */
    private List<GoodsDetailBean.DataBean.GoodsVoucherBean> weightData = new ArrayList<>();
    private List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherCarData = new ArrayList<>();
    private List<CartSettleBean.DataBean.CouponListBean> voucherOrderData = new ArrayList<>();

    /**
     * 1 is the default, but the constructor always overwrites it with the caller's value.
     */
    private int flag = 1;

    public GoodsDetailVoucherAdapter(Context context, List<GoodsDetailBean.DataBean.GoodsVoucherBean> weightData, List<CartListBean.DataBean.CartStoreListBean.CouponListBean> voucherCarData, List<CartSettleBean.DataBean.CouponListBean> voucherOrderData, int flag) {
        this.context = context;
        this.weightData = weightData;
        this.flag = flag;
        this.voucherCarData = voucherCarData;
        this.voucherOrderData = voucherOrderData;
    }

    @Override
    public int getItemCount() {
        // A null or empty list of the chosen kind yields zero items, and the other two lists are
        // not consulted.
        if (flag == 2) {
            return voucherCarData == null || voucherCarData.size() == 0 ? 0 : voucherCarData.size();
        } else if (flag == 3) {
            return voucherOrderData == null || voucherOrderData.size() == 0 ? 0 : voucherOrderData.size();
        } else {
            return weightData == null || weightData.size() == 0 ? 0 : weightData.size();

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses the same card layout whatever the flag.
        View view = View.inflate(context, R.layout.adapter_goods_detail_voucher, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (flag == 2) {
            holder.tvTitle.setText(voucherCarData.get(position).getCoupon_name());
            // Received coupons ("1") are dimmed to half opacity and others are restored to full,
            // since recycled holders may keep the previous alpha.
            if ("1".equals(voucherCarData.get(position).getIs_receive())) {
                holder.tvReceive.setText("已领取");
                holder.llReceive.setAlpha(0.5f);
            } else {
                holder.tvReceive.setText("立即领取");
                holder.llReceive.setAlpha(1f);
            }
            holder.tvPrice.setText(voucherCarData.get(position).getMoney());
            holder.tvCondition.setText("满" + voucherCarData.get(position).getCondition() + "可用");
            // The store line is shown with the store name when SomeUtil.isStrNormal returns false
            // for it, and hidden otherwise.
            if (!SomeUtil.isStrNormal(voucherCarData.get(position).getStore_name())) {
                holder.tvSub.setText(voucherCarData.get(position).getStore_name());
                holder.tvSub.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvSub, View.VISIBLE);
            } else {
                holder.tvSub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvSub, View.GONE);
            }
            // Missing start or end times fall back to empty strings, so a coupon with neither
            // shows just "-".
            String start_time = "";
            if (!SomeUtil.isStrNormal(voucherCarData.get(position).getUse_start_time())) {
                start_time = voucherCarData.get(position).getUse_start_time();
            }
            String end_time = "";
            if (!SomeUtil.isStrNormal(voucherCarData.get(position).getUse_end_time())) {
                end_time = voucherCarData.get(position).getUse_end_time();
            }
            holder.tvTime.setText(start_time + "-" + end_time);

            // This replaces the plain name set at the start of the branch. Without a usable store
            // name, the text reads as the coupon name followed by an empty store clause, e.g. the
            // name plus "(仅限使用)".
            String title = "";
            if (!SomeUtil.isStrNormal(voucherCarData.get(position).getStore_name())) {
                title = voucherCarData.get(position).getStore_name();
            }
            holder.tvTitle.setText(voucherCarData.get(position).getCoupon_name() + "(仅限" + title + "使用)");

        } else if (flag == 3) {
            // Settlement coupons show selection through the button's text and background rather
            // than opacity. This branch does not touch tvSub or the alpha, so those keep the
            // values from the inflated layout.
            if (voucherOrderData.get(position).isSelect()) {
                holder.tvReceive.setText("已选择");
                holder.llReceive.setBackgroundResource(R.drawable.shape_goods_detail_voucher_isreceive);
            } else {
                holder.tvReceive.setText("选择");
                holder.llReceive.setBackgroundResource(R.drawable.shape_goods_detail_voucher_receive);
            }
            String start_time = "";
            if (!SomeUtil.isStrNormal(voucherOrderData.get(position).getUse_start_time())) {
                start_time = voucherOrderData.get(position).getUse_start_time();
            }
            String end_time = "";
            if (!SomeUtil.isStrNormal(voucherOrderData.get(position).getUse_end_time())) {
                end_time = voucherOrderData.get(position).getUse_end_time();
            }
            holder.tvTime.setText(start_time + "-" + end_time);
            holder.tvPrice.setText(voucherOrderData.get(position).getMoney());
            holder.tvCondition.setText("满" + voucherOrderData.get(position).getCondition() + "可用");

            // The title follows the same rule as the cart branch: the store name, or an empty
            // clause when it is unusable.
            String title = "";
            if (!SomeUtil.isStrNormal(voucherOrderData.get(position).getStore_name())) {
                title = voucherOrderData.get(position).getStore_name();
            }
            holder.tvTitle.setText(voucherOrderData.get(position).getCoupon_name() + "(仅限" + title + "使用)");

        } else {
            holder.tvTitle.setText(weightData.get(position).getCoupon_name());
            // Goods detail vouchers use is_enable rather than is_receive to decide the received
            // state.
            if ("1".equals(weightData.get(position).getIs_enable())) {
                holder.tvReceive.setText("已领取");
                holder.llReceive.setAlpha(0.5f);
            } else {
                holder.tvReceive.setText("立即领取");
                holder.llReceive.setAlpha(1f);
            }
            // This deadline text is replaced further down by the use period, so the start-end
            // range is what the card ends up showing.
            holder.tvTime.setText("截止时间:" + weightData.get(position).getSend_end_time());
            holder.tvPrice.setText(weightData.get(position).getMoney());
            holder.tvCondition.setText("满" + weightData.get(position).getCondition() + "可用");
            if (!SomeUtil.isStrNormal(weightData.get(position).getStore_name())) {
                holder.tvSub.setText(weightData.get(position).getStore_name());
                holder.tvSub.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvSub, View.VISIBLE);
            } else {
                holder.tvSub.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvSub, View.GONE);
            }
            String start_time = "";
            if (!SomeUtil.isStrNormal(weightData.get(position).getUse_start_time())) {
                start_time = weightData.get(position).getUse_start_time();
            }
            String end_time = "";
            if (!SomeUtil.isStrNormal(weightData.get(position).getUse_end_time())) {
                end_time = weightData.get(position).getUse_end_time();
            }
            holder.tvTime.setText(start_time + "-" + end_time);
            String title = "";
            if (!SomeUtil.isStrNormal(weightData.get(position).getStore_name())) {
                title = weightData.get(position).getStore_name();
            }
            // This overrides the plain coupon name set at the top of this branch.
            holder.tvTitle.setText(weightData.get(position).getCoupon_name() + "(仅限" + title + "使用)");
        }

        // Both listeners are re-attached on every bind, so the captured position follows the
        // holder's current item. Each is skipped when no listener is registered.
        holder.llReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDoItemInterface != null) {
                    onDoItemInterface.doReceiveItem(position);
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDoItemInterface != null) {
                    onDoItemInterface.doChooseItem(position);
                }
            }
        });
    }

    /**
     * 数据处理
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvCondition;
        private TextView tvTime;
        private TextView tvReceive;
        private TextView tvSub;
        private LinearLayout llReceive;
        private LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            tvCondition = view.findViewById(R.id.tv_condition);
            tvTime = view.findViewById(R.id.tv_time);
            tvReceive = view.findViewById(R.id.tv_receive);
            llReceive = view.findViewById(R.id.ll_receive);
            llItem = view.findViewById(R.id.ll_item);
            tvSub = view.findViewById(R.id.tv_sub);

        }
    }

    private OnDoItemInterface onDoItemInterface;

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    /**
     * doReceiveItem handles the button tap and doChooseItem handles a tap anywhere on the card,
     * both with the adapter position.
     */
    public interface OnDoItemInterface {
        void doReceiveItem(int position);

        void doChooseItem(int position);
    }
}
