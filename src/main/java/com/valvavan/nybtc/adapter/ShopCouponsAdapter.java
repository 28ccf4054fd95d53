/*
 * Fills a horizontal row of shop coupons, each showing its amount, its condition text and whether
 * it has been received. Child views are cached in a ViewHolder stored as the view's tag. Each bind
 * sets all three texts and the view's alpha, so recycled views never keep an earlier coupon's
 * state. Received coupons are drawn faded.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.ShopDetailBean;

import java.util.List;

/**
 * 店铺首页优惠券: a horizontal row of coupons, each with its amount, condition and whether it was
 * received ("1"). Taps are handled by the list's item listener.
 */
public class ShopCouponsAdapter extends BaseAdapter {

    private Context context;
    private List<ShopDetailBean.DataBean.CouponListBean> list;

    public ShopCouponsAdapter(Context context, List<ShopDetailBean.DataBean.CouponListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no coupons.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_coupons, parent, false);
            holder = new ViewHolder();
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_condition = convertView.findViewById(R.id.tv_condition);
            holder.tv_receive = convertView.findViewById(R.id.tv_receive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopDetailBean.DataBean.CouponListBean bean = list.get(position);
        // The amount is formatted through the price_format string resource, so its currency sign
        // and layout come from resources.
        holder.tv_price.setText(context.getString(R.string.price_format, bean.getCoupon_money()));
        // Example: condition "99" gives "满99可用"; when SomeUtil.isStrNormal reports true for the
        // condition, the coupon's name is shown instead.
        holder.tv_condition.setText(SomeUtil.isStrNormal(bean.getCondition()) ? bean.getCoupon_name() : "满" + bean.getCondition() + "可用");
        // Calling equals on the literal means a null is_receive counts as not received instead of
        // throwing.
        boolean received = "1".equals(bean.getIs_receive());
        holder.tv_receive.setText(received ? "已领取" : "立即领取");
        // Set in both branches because of recycling: a faded view reused for an unreceived coupon
        // would otherwise stay at half opacity.
        convertView.setAlpha(received ? 0.5f : 1f);
        return convertView;
    }

    /**
     * Caches the three text views for reuse across binds.
     */
    static class ViewHolder {
        private TextView tv_price, tv_condition, tv_receive;
    }
}
