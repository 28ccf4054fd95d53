/*
 * Binds a list of TopTenBean goods entries into rows inflated from adapter_home_recommend. Each
 * row gets an image, name, price, review count, praise rate, up to three tag labels, a shop name
 * and a type label. Row taps and add-to-cart taps are passed by position to a DoActionInterface
 * set through setDoActionInterface, while a tap on the shop entry starts ShopActivity directly.
 * The constructors build two LinearLayout parameter objects that every row shares, and each
 * ViewHolder sizes its image and divider from the adapter's context when it is created. setIshome
 * decides whether the last row shows its bottom image, so it should be set before rows are bound.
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
import com.valvavan.nybtc.vo.TopTenBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class TopTenAdapter extends RecyclerView.Adapter<TopTenAdapter.ViewHolder> {
    private Context context;
    private List<TopTenBean.DataBean.ListBean> list;
    private DoActionInterface doActionInterface;
    private int type = -1;
    /**
     * Built once per adapter and reused for every bound row: layoutParams wraps the shop entry,
     * and layoutParams1 gives the shop name zero width with weight 1 so it takes the space left in
     * its row.
     */
    private LinearLayout.LayoutParams layoutParams, layoutParams1;
    private ImageSpan imageSpan;
    private Drawable drawable;
    /**
     * When true, onBindViewHolder shows iv_bottom only on the final row; when false, iv_bottom is
     * left as inflated.
     */
    private boolean ishome;

    /**
     * The caller's list is held by reference, not copied, so later changes to it appear once the
     * caller notifies the adapter.
     */
    public TopTenAdapter(Context context, List<TopTenBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    public TopTenAdapter(Context context, List<TopTenBean.DataBean.ListBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the row root no parent at inflation time, so the
        // layout_* attributes on that root are not applied by the inflater.
        View view = View.inflate(context, R.layout.adapter_home_recommend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The thumbnail loads only when SomeUtil.isStrNormal returns false for it; otherwise the
        // image is cleared so that a recycled holder does not keep the previous row's picture.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            // Strips every carriage return and line feed, so a URL delivered with a trailing line
            // break still loads.
            String url = list.get(position).getGoodsThumb().replaceAll("\r|\n", "");
            GlideImageLoader.getInstance().displayImage(context, url, holder.ivImg, true, 0, 0);
        } else {
            holder.ivImg.setImageDrawable(null);
        }
        holder.tvName.setText(list.get(position).getGoodsName());
        // This check runs the other way from its neighbours: when isStrNormal returns true for the
        // price text the row falls back to 0.00, otherwise the price is shown as given.
        if (SomeUtil.isStrNormal(list.get(position).getGoodsPrice() + "")) {
            holder.tvPrice.setText("0.00");
        } else {
            holder.tvPrice.setText(list.get(position).getGoodsPrice() + "");
        }
        // A comment count of 12 shows as 评价12条 and a praise rate of 98 becomes 98%; when
        // isStrNormal returns true the text is blanked rather than left over from a recycled row.
        if (!SomeUtil.isStrNormal(list.get(position).getCommentCount() + "")) {
            holder.tvEvaluateCount.setText("评价" + list.get(position).getCommentCount() + "条");
        } else {
            holder.tvEvaluateCount.setText("");
        }
        if (!SomeUtil.isStrNormal(list.get(position).getPraiseRate() + "")) {
            holder.tvGoodEvaluateCount.setText(list.get(position).getPraiseRate() + "%");
        } else {
            holder.tvGoodEvaluateCount.setText("");
        }

        // Each of the three tag views is hidden when its text is null or empty and shown with that
        // text otherwise; the VdsAgent call that follows each change reports the new visibility to
        // the GrowingIO tracker.
        if (TextUtils.isEmpty(list.get(position).getShippingText())) {
            holder.tvMail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.GONE);
        } else {
            holder.tvMail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.VISIBLE);
            holder.tvMail.setText(list.get(position).getShippingText());
        }
        if (TextUtils.isEmpty(list.get(position).getCustomText())) {
            holder.tv_mail2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.GONE);
        } else {
            holder.tv_mail2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.VISIBLE);
            holder.tv_mail2.setText(list.get(position).getCustomText());
        }
        if (TextUtils.isEmpty(list.get(position).getTraceText())) {
            holder.tv_mail3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.GONE);
        } else {
            holder.tv_mail3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.VISIBLE);
            holder.tv_mail3.setText(list.get(position).getTraceText());
        }

        // The shared parameter objects are applied again on every bind, replacing any LayoutParams
        // the inflated layout gave these two views.
        holder.llEnterShop.setLayoutParams(layoutParams);
        holder.tvShopName.setLayoutParams(layoutParams1);
        // A shop name for which isStrNormal returns true is cleared and hidden; otherwise it is
        // shown and, with weight 1, fills the row beside the shop entry.
        if (SomeUtil.isStrNormal(list.get(position).getStoreName())) {
            holder.tvShopName.setText("");
            holder.tvShopName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.GONE);
        } else {
            holder.tvShopName.setText(list.get(position).getStoreName());
            holder.tvShopName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.VISIBLE);
        }
        // Appending an empty string turns the goods type into text, so the label shows for a
        // numeric 1 and for the string 1 alike; any other value, including null, hides it.
        if ("1".equals(list.get(position).getGoodsType() + "")) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }

        // Checked only when ishome is set: with 5 items, position 4 shows iv_bottom and positions
        // 0 to 3 hide it.
        if (ishome) {
            if ((position + 1) == list.size()) {
                holder.iv_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.iv_bottom.setVisibility(View.GONE);
            }
        }

        // Each bind replaces this listener, which passes the position captured at bind time; the
        // tap does nothing when no DoActionInterface has been set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != doActionInterface) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        holder.ivAddToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != doActionInterface) {
                    doActionInterface.doAddAction(position);
                }
            }
        });

        holder.llEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When isStrNormal returns true for the store id the tap does nothing; otherwise
                // ShopActivity starts with the id under the shop_id extra.
                if (SomeUtil.isStrNormal(list.get(position).getStoreId())) {
                    return;
                }
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", list.get(position).getStoreId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads from
        // it.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Callbacks receive the adapter position of the tapped row: doChoseAction for the row itself
     * and doAddAction for the add-to-cart view.
     */
    public interface DoActionInterface {
        void doChoseAction(int position);

        void doAddAction(int position);
    }

    public boolean isIshome() {
        return ishome;
    }

    public void setIshome(boolean ishome) {
        this.ishome = ishome;
    }

    /**
     * Declared as an inner class because its sizing code reads the adapter's context, so a holder
     * can only be created from an adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        RelativeLayout rlImg;
        TextView tvName, tvMail, tv_mail2, tv_mail3, tvPriceUnit, tvPrice, tvEvaluateCount, tvGoodEvaluateCount, tvGoodEvaluate;
        TextView ivAddToCar;
        View viewDivider;
        LinearLayout llLabel, llItem, llEnterShop;
        View viewBottom;
        TextView tvShopName;
        ImageView iv_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            // The image container is made square, with each side set to the width
            // CommonUtil.getWidthForScreen returns for the context and these three fixed values.
            int imgWidth = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(37f), new SoftReference<Float>(100f), new SoftReference<Float>(338f));
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            rlImg.setLayoutParams(layoutParams);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMail = itemView.findViewById(R.id.tv_mail);
            tv_mail2 = itemView.findViewById(R.id.tv_mail2);
            tv_mail3 = itemView.findViewById(R.id.tv_mail3);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvEvaluateCount = (TextView) itemView.findViewById(R.id.tv_evaluate_count);
            tvGoodEvaluateCount = (TextView) itemView.findViewById(R.id.tv_good_evaluate_count);
            tvGoodEvaluate = (TextView) itemView.findViewById(R.id.tv_good_evaluate);
            ivAddToCar = (TextView) itemView.findViewById(R.id.iv_add_to_car);
            viewDivider = itemView.findViewById(R.id.view_divider);
            llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            llEnterShop = (LinearLayout) itemView.findViewById(R.id.ll_shopenter);
            // The divider spans the screen width minus the image width and the dip2px result for
            // 22, and is pinned to the right so it starts past the image column; for a 1080 px
            // screen, a 320 px image and 66 px from dip2px, it is 694 px wide.
            int width = context.getResources().getDisplayMetrics().widthPixels - (imgWidth + CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(22f)));
            int height = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(0.5f));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(layoutParams1);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_bottom = (ImageView) itemView.findViewById(R.id.iv_bottom);
        }
    }
}
