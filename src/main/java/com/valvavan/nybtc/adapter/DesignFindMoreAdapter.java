/*
 * Lists private design products as rows that add a store name, a label and an optional bottom
 * image to the usual thumbnail, name, price and note fields. onBindViewHolder fills each
 * ViewHolder from the list held by reference. A row tap goes, by position, to the
 * DoActionInterface set through setDoActionInterface, while a tap on the store area opens
 * ShopActivity directly with the row's store id. The ishome flag, set through setIshome, makes
 * only the last row show its bottom image. Each ViewHolder sizes the image box and the divider
 * from the screen width when it is created.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.valvavan.nybtc.vo.PrivateDesignListItemBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 私人设计   查找更多
 */
public class DesignFindMoreAdapter extends RecyclerView.Adapter<DesignFindMoreAdapter.ViewHolder> {


    private Context context;
    private List<PrivateDesignListItemBean.DataBean.ListBean> list;

    private DoActionInterface doActionInterface;
    private int type = -1;
    private boolean ishome = false;//判断是否是首页进来的
    /**
     * Two LayoutParams instances built once in each constructor and shared by every bound row: the
     * enter-shop area wraps its content, and the shop name gets zero width with weight 1 so it
     * takes whatever row width is left. They are LinearLayout params, so both views must sit in a
     * LinearLayout.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout.LayoutParams layoutParams1;
    private Drawable drawable;
    private ImageSpan imageSpan;

    public DesignFindMoreAdapter(Context context, List<PrivateDesignListItemBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Same as the two-argument constructor, but also records type.
     */
    public DesignFindMoreAdapter(Context context, List<PrivateDesignListItemBean.DataBean.ListBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_private_design_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Line breaks are stripped from the thumbnail address before loading; when
        // SomeUtil.isStrNormal returns true the image is cleared, so a recycled row shows no stale
        // picture.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            String replace = list.get(position).getGoodsThumb().replaceAll("\r|\n", "");
            GlideImageLoader.getInstance().displayImage(context, replace, holder.ivImg, true, 0, 0);
        } else {
            holder.ivImg.setImageDrawable(null);
            if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
                String replace = list.get(position).getGoodsThumb().replaceAll("\r|\n", "");
                GlideImageLoader.getInstance().displayImage(context, replace, holder.ivImg, true, 0, 0);
            }
        }
        holder.tvName.setText(list.get(position).getGoods_name());
        // Concatenated price text is shown unless SomeUtil.isStrNormal returns true for it, in
        // which case 0.00 appears.
        if (!SomeUtil.isStrNormal(list.get(position).getGoods_price() + "")) {
            holder.tvPrice.setText(list.get(position).getGoods_price() + "");
        } else {
            holder.tvPrice.setText("0.00");
        }
        // Each note is hidden when its text is null or empty and shown with that text otherwise,
        // with each visibility change mirrored to VdsAgent.
        if (TextUtils.isEmpty(list.get(position).getShipping_text())) {
            holder.tvMail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.GONE);
        } else {
            holder.tvMail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.VISIBLE);
            holder.tvMail.setText(list.get(position).getShipping_text());
        }
        if (TextUtils.isEmpty(list.get(position).getCustom_text())) {
            holder.tv_mail2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.GONE);
        } else {
            holder.tv_mail2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.VISIBLE);
            holder.tv_mail2.setText(list.get(position).getCustom_text());
        }
        if (TextUtils.isEmpty(list.get(position).getTrace_text())) {
            holder.tv_mail3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.GONE);
        } else {
            holder.tv_mail3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.VISIBLE);
            holder.tv_mail3.setText(list.get(position).getTrace_text());
        }


        // Reapplied on every bind so each row, recycled or new, gets the shared wrap and weight
        // settings.
        holder.llEnterShop.setLayoutParams(layoutParams);
        holder.tvShopName.setLayoutParams(layoutParams1);
        // The store name is shown only when SomeUtil.isStrNormal returns false; otherwise it is
        // blanked and set to GONE, so it takes no space.
        if (!SomeUtil.isStrNormal(list.get(position).getStore_name())) {
            holder.tvShopName.setText(list.get(position).getStore_name());
            holder.tvShopName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.VISIBLE);
        } else {
            holder.tvShopName.setText("");
            holder.tvShopName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.GONE);
        }

        // Comparing the text form against "1" works whether goodsType is numeric or a string; type
        // 1 shows the label row, and anything else, including null, hides it.
        if ("1".equals(list.get(position).getGoodsType() + "")) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }


        // With ishome set, the bottom image shows only on the last row, for example position 9 of
        // a 10-item list; without ishome its visibility is left as the layout or an earlier bind
        // set it.
        if (ishome && (position + 1) == list.size()) {
            holder.iv_bottom.setVisibility(View.VISIBLE);
        } else {
            if (ishome) {
                holder.iv_bottom.setVisibility(View.GONE);
            }
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        holder.llEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A store id for which SomeUtil.isStrNormal returns true ends the click; otherwise
                // ShopActivity starts with the id, as text, under the shop_id extra, and the
                // DoActionInterface is not called.
                if (SomeUtil.isStrNormal(list.get(position).getStore_id() + ""))
                    return;
                Intent toMine = new Intent(context, ShopActivity.class);
                toMine.putExtra("shop_id", list.get(position).getStore_id() + "");
                context.startActivity(toMine);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Non-static inner class, because sizing its views needs the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlImg;
        ImageView ivImg, iv_bottom;
        TextView ivAddToCar;
        TextView tvName, tvMail, tv_mail2, tv_mail3, tvPriceUnit, tvPrice, tvGoodEvaluate, tvShopName;
        LinearLayout llLabel, llItem, llEnterShop;
        View viewDivider, viewBottom;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            // The image container is forced square at the width CommonUtil.getWidthForScreen
            // returns, so every thumbnail gets the same box whatever the picture's size.
            int width = CommonUtil.getWidthForScreen(new SoftReference<>(context), new SoftReference<>(37f), new SoftReference<>(100f), new SoftReference<>(338f));
            rlImg = view.findViewById(R.id.rl_img);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            rlImg.setLayoutParams(layoutParams);

            tvName = view.findViewById(R.id.tv_name);
            tvMail = view.findViewById(R.id.tv_mail);
            tv_mail2 = view.findViewById(R.id.tv_mail2);
            tv_mail3 = view.findViewById(R.id.tv_mail3);
            tvPriceUnit = view.findViewById(R.id.tv_price_unit);
            tvPrice = view.findViewById(R.id.tv_price);
            tvGoodEvaluate = view.findViewById(R.id.tv_good_evaluate);
            ivAddToCar = view.findViewById(R.id.iv_add_to_car);
            viewDivider = view.findViewById(R.id.view_divider);
            llLabel = view.findViewById(R.id.ll_label);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            llEnterShop = view.findViewById(R.id.ll_shopenter);

            // The divider width is the screen width less the image width and the CommonUtil.dip2px
            // value for 22f; for example, a 1080 px screen, a 300 px image and a 66 px margin give
            // 714 px. Its height is the dip2px value for 0.5f, and it is aligned to the parent's
            // right edge.
            int dimainWidth = context.getResources().getDisplayMetrics().widthPixels - (width + CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(22f)));
            int dimainHeight = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(0.5f));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dimainWidth, dimainHeight);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(layoutParams2);
            viewBottom = view.findViewById(R.id.view_bottom);

            llItem = view.findViewById(R.id.ll_item);

            iv_bottom = view.findViewById(R.id.iv_bottom);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public boolean isIshome() {
        return ishome;
    }

    /**
     * Read on every bind, so after changing it the rows must be rebound before the bottom image
     * updates.
     */
    public void setIshome(boolean ishome) {
        this.ishome = ishome;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);

        void doAddAction(int position);
    }
}
