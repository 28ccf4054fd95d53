/*
 * Binds a list of community goods entries into RecyclerView rows built from one row layout,
 * showing image, name, price, review count, positive-rating percentage, up to three optional tag
 * texts and an optional store name. The ViewHolder sizes the image square and the divider once per
 * inflated row, while onBindViewHolder refills every view on each bind. Taps on the add button and
 * the row body are passed by position to a DoActionInterface registered through
 * setDoActionInterface. A tap on the store area opens ShopActivity directly. The list is stored as
 * passed, not copied, and read on every bind.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CommunityDetailGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class CommunityGoodsAdapter extends RecyclerView.Adapter<CommunityGoodsAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept as the caller's list; getItemCount tolerates null, but binding reads it with list.get
     * and assumes it is non-null.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> list;
    /**
     * Null until setDoActionInterface is called; while it is null the add and row-body taps do
     * nothing.
     */
    private DoActionInterface doActionInterface;
    /**
     * One instance is assigned to every bound row's ll_shopenter, so changing this object would
     * change all rows at once.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Zero width with weight 1 lets tv_shop_name take the leftover width of its LinearLayout
     * parent; like layoutParams it is shared by all rows.
     */
    private  LinearLayout.LayoutParams layoutParams1;

    public CommunityGoodsAdapter( Context context,List<CommunityDetailGoodsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets this same layout, inflated with no parent view group.
        View view = View.inflate(context, R.layout.adapter_home_recommend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb(), holder.ivImg,
                true, 0, 0);
        holder.tvName.setText(list.get(position).getGoods_name());
        holder.tvPrice.setText(list.get(position).getGoods_price());
        // The count goes through CommonUtil.getFormatStr with "0" as the second argument and is
        // wrapped in the literal prefix 评价 and suffix 条; the rating on the next line gets a %
        // suffix the same way.
        holder.tvEvaluateCount.setText("评价" + CommonUtil.getFormatStr(list.get(position).getNumber(), "0") + "条");
        holder.tvGoodEvaluateCount.setText(CommonUtil.getFormatStr(list.get(position).getGood_reputation(), "0") + "%");
        // Each of the three optional texts is shown only when non-empty. Both branches set
        // visibility so a recycled row never keeps the last item's state, and each change is also
        // reported to the GrowingIO VdsAgent.
        if (TextUtils.isEmpty(list.get(position).getShipping_text())) {
            holder.tvMail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.GONE);
        } else {
            holder.tvMail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.VISIBLE);
            holder.tvMail.setText(list.get(position).getShipping_text());
        }
        if (TextUtils.isEmpty(list.get(position).getCustom_text())) {
            holder.tvMail2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail2, View.GONE);
        } else {
            holder.tvMail2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail2, View.VISIBLE);
            holder.tvMail2.setText(list.get(position).getCustom_text());
        }
        if (TextUtils.isEmpty(list.get(position).getTrace_text())) {
            holder.tvMail3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail3, View.GONE);
        } else {
            holder.tvMail3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail3, View.VISIBLE);
            holder.tvMail3.setText(list.get(position).getTrace_text());
        }
        holder.ll_shopenter.setLayoutParams(layoutParams);
        holder.tv_shop_name.setLayoutParams(layoutParams1);
        // The store name is shown only when SomeUtil.isStrNormal returns false for it; otherwise
        // its text is cleared and the view hidden.
        if (!SomeUtil.isStrNormal(list.get(position).getStore_name())) {
            holder.tv_shop_name.setText(list.get(position).getStore_name());
            holder.tv_shop_name.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_shop_name, View.VISIBLE);
        } else {
            holder.tv_shop_name.setText("");
            holder.tv_shop_name.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_shop_name, View.GONE);
        }
        // Listeners are replaced on each bind and capture this bind's position, which is the value
        // doAddAction and doChoseAction receive.
        holder.ivAddToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doAddAction(position);
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        holder.ll_enter_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When SomeUtil.isStrNormal returns true for the store id the tap is ignored;
                // otherwise ShopActivity starts with that id as the shop_id extra.
                if(SomeUtil.isStrNormal(list.get(position).getStore_id())){
                    return;
                }
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", list.get(position).getStore_id());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder is not called in that case.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Implemented by the host to react to row taps; both methods get the position captured when
     * the listener was last bound.
     */
    public interface DoActionInterface {
        void doAddAction(int position);

        void doChoseAction(int position);
    }

    /**
     * Non-static so the constructor can read the adapter's context for sizing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        RelativeLayout rlImg;
        TextView tvName, tvMail, tvMail2, tvMail3;
        TextView tvPriceUnit, tvPrice, tvEvaluateCount, tvGoodEvaluateCount, tvGoodEvaluate;
        LinearLayout ll_shopenter;
        TextView tv_shop_name;
        LinearLayout ll_enter_shop;
        TextView ivAddToCar;
        View viewDivider, viewBottom;
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            // Side length of the square image container, from CommonUtil.getWidthForScreen with
            // the shown constants; it also feeds the divider width below.
            int dimension = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>((float) 37),
                    new SoftReference<Float>((float) 100), new SoftReference<Float>((float) 338));
            rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension, dimension);
            rlImg.setLayoutParams(params);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvMail = (TextView) view.findViewById(R.id.tv_mail);
            tvMail2 = (TextView) view.findViewById(R.id.tv_mail2);
            tvMail3 = (TextView) view.findViewById(R.id.tv_mail3);
            tvPriceUnit = (TextView) view.findViewById(R.id.tv_price_unit);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvEvaluateCount = (TextView) view.findViewById(R.id.tv_evaluate_count);
            tvGoodEvaluateCount = (TextView) view.findViewById(R.id.tv_good_evaluate_count);
            tvGoodEvaluate = (TextView) view.findViewById(R.id.tv_good_evaluate);
            ll_shopenter = (LinearLayout)view.findViewById(R.id.ll_shopenter);
            tv_shop_name = (TextView)view.findViewById(R.id.tv_shop_name);
            ll_enter_shop = (LinearLayout)view.findViewById(R.id.ll_enter_shop);
            ivAddToCar = (TextView) view.findViewById(R.id.iv_add_to_car);
            viewDivider = view.findViewById(R.id.view_divider);
            // Divider width is the screen width in pixels minus the image side minus the dip2px
            // result for 22, and it is right-aligned so it ends at the row's right edge; e.g. 1080
            // - 300 - 66 gives 714 when dip2px returns 66.
            int width = context.getResources().getDisplayMetrics().widthPixels - dimension - CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) 22));
            int height = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) 0.5));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(layoutParams);
            viewBottom = view.findViewById(R.id.view_bottom);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }
}
