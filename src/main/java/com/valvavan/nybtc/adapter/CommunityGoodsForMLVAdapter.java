/*
 * Supplies the same community goods rows to a ListView-style BaseAdapter. getView inflates the row
 * layout only when no convertView is offered, finds and sizes the views once into a ViewHolder
 * stored as the view's tag, and then refills every field from the entry at position. Unlike the
 * RecyclerView adapter it also shows the ll_label view for entries whose goods_type is "1". Taps
 * on the add button and row body go to a DoActionInterface registered with setDoActionInterface,
 * while the store area launches ShopActivity itself. The list is stored as passed and read on
 * every call.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class CommunityGoodsForMLVAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, not copied; getCount allows null, but getItem and getView index into it
     * directly.
     */
    private List<CommunityDetailGoodsBean.DataBean.ListBean> list;
    /**
     * Stays null until setDoActionInterface runs; the add and row-body taps are silently dropped
     * until then.
     */
    private DoActionInterface doActionInterface;
    /**
     * A single instance shared by every row's ll_shopenter, so any change to it shows in all rows.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Zero width plus weight 1 makes tv_shop_name fill what remains of its LinearLayout parent; it
     * is also shared by all rows.
     */
    private  LinearLayout.LayoutParams layoutParams1;

    public CommunityGoodsForMLVAdapter(Context context, List<CommunityDetailGoodsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    }

    @Override
    public int getCount() {
        // Null and empty both yield 0, so the list view never asks for a row of a null list.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself; there is no bounds or null check here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views looked up and sized only here; a reused
        // convertView already carries its ViewHolder in the tag, so the lookups and size
        // calculations run once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_recommend, null);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            // Side of the square image container from CommonUtil.getWidthForScreen with the shown
            // constants; reused in the divider width below.
            int dimension = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>((float) 37),
                    new SoftReference<Float>((float) 100), new SoftReference<Float>((float) 338));
            holder.rlImg = (RelativeLayout) convertView.findViewById(R.id.rl_img);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension, dimension);
            holder.rlImg.setLayoutParams(params);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMail = (TextView) convertView.findViewById(R.id.tv_mail);
            holder.tvMail2 = (TextView) convertView.findViewById(R.id.tv_mail2);
            holder.tvMail3 = (TextView) convertView.findViewById(R.id.tv_mail3);
            holder.tvPriceUnit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvEvaluateCount = (TextView) convertView.findViewById(R.id.tv_evaluate_count);
            holder.tvGoodEvaluateCount = (TextView) convertView.findViewById(R.id.tv_good_evaluate_count);
            holder.tvGoodEvaluate = (TextView) convertView.findViewById(R.id.tv_good_evaluate);
            holder.ll_shopenter = (LinearLayout)convertView.findViewById(R.id.ll_shopenter);
            holder.tv_shop_name = (TextView)convertView.findViewById(R.id.tv_shop_name);
            holder.ll_enter_shop = (LinearLayout)convertView.findViewById(R.id.ll_enter_shop);
            holder.ivAddToCar = (TextView) convertView.findViewById(R.id.iv_add_to_car);
            holder.viewDivider = convertView.findViewById(R.id.view_divider);
            holder.llLabel = (LinearLayout)convertView.findViewById(R.id.ll_label);
            // Divider width is screen width in pixels minus the image side minus the dip2px result
            // for 22, right-aligned to the row's edge; e.g. 1080 - 300 - 66 leaves 714 when dip2px
            // returns 66.
            int width = context.getResources().getDisplayMetrics().widthPixels - dimension - CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) 22));
            int height = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>((float) 0.5));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.viewDivider.setLayoutParams(layoutParams);
            holder.viewBottom = convertView.findViewById(R.id.view_bottom);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            // Storing the holder as the tag is what lets the else branch recover it when the list
            // view hands this row back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything below runs for new and reused rows alike, so each field, visibility and
        // listener is reset from the current entry.
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb(), holder.ivImg,
                true, 0, 0);
        holder.tvName.setText(list.get(position).getGoods_name());
        holder.tvPrice.setText(list.get(position).getGoods_price());
        // The count passes through CommonUtil.getFormatStr with "0" as the second argument and is
        // framed by the literal prefix 评价 and suffix 条; the rating below ends with %.
        holder.tvEvaluateCount.setText("评价" + CommonUtil.getFormatStr(list.get(position).getNumber(), "0") + "条");
        holder.tvGoodEvaluateCount.setText(CommonUtil.getFormatStr(list.get(position).getGood_reputation(), "0") + "%");
        // Each optional text is shown only when non-empty. Setting visibility in both branches
        // keeps a reused row from showing the previous entry's text, and every change is also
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
        // Shown only when SomeUtil.isStrNormal returns false for the store name; otherwise the
        // text is cleared and the view hidden.
        if (!SomeUtil.isStrNormal(list.get(position).getStore_name())) {
            holder.tv_shop_name.setText(list.get(position).getStore_name());
            holder.tv_shop_name.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_shop_name, View.VISIBLE);
        } else {
            holder.tv_shop_name.setText("");
            holder.tv_shop_name.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_shop_name, View.GONE);
        }
        // Calling equals on the literal means a null goods_type simply hides the label instead of
        // throwing.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }
        // New listeners replace those from the row's earlier use and capture the current position,
        // which doAddAction and doChoseAction receive.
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
                // A store id for which SomeUtil.isStrNormal returns true ends the tap here; any
                // other id is sent to ShopActivity as the shop_id extra.
                if(SomeUtil.isStrNormal(list.get(position).getStore_id())){
                    return;
                }
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", list.get(position).getStore_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Plain static holder with no logic; getView fills its fields once per inflated row and reads
     * them back through the row's tag.
     */
    static class ViewHolder {
        ImageView ivImg;
        RelativeLayout rlImg;
        TextView tvName;
        TextView tvMail;
        TextView tvMail2;
        TextView tvMail3;
        TextView tvPriceUnit;
        TextView tvPrice;
        TextView tvEvaluateCount;
        TextView tvGoodEvaluateCount;
        TextView tvGoodEvaluate;
        LinearLayout ll_shopenter;
        TextView tv_shop_name;
        LinearLayout ll_enter_shop;
        TextView ivAddToCar;
        View viewDivider, viewBottom;
        LinearLayout llItem, llLabel;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Implemented by the host; both callbacks receive the position captured when the row was last
     * filled.
     */
    public interface DoActionInterface {
        void doAddAction(int position);

        void doChoseAction(int position);
    }

}
