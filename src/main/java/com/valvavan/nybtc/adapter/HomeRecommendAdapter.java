/*
 * Binds recommended goods to a RecyclerView list. onCreateViewHolder inflates
 * adapter_home_recommend, and the ViewHolder constructor sizes a square image box and a divider
 * from the screen width. onBindViewHolder fills the image, name, price, original price, review
 * count, praise rate, three optional tags, the store name and a label from the matching ListBean.
 * Several fields fall back to a second getter, then to a fixed default, when SomeUtil.isStrNormal
 * returns true for them. Taps on the row and on the add-to-cart view go by position to a
 * DoActionInterface, while a tap on the store row starts ShopActivity directly.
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
import com.valvavan.nybtc.util.HYHUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {

    private Context context;
    private List<HomeRecommendBean.DataBean.ListBean> list;
    /**
     * Holds -1 unless the three-argument constructor sets it.
     */
    private int type = -1;
    private ImageSpan imageSpan;
    private Drawable drawable;
    private DoActionInterface doActionInterface;
    /**
     * Shared by every row and set on llEnterShop during each bind, so that view wraps its content.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Width 0 with weight 1, set on tvShopName so that inside a LinearLayout it takes the width
     * its siblings leave over.
     */
    private LinearLayout.LayoutParams layoutParams1;
    /**
     * When true, only the last row shows iv_bottom. When false, onBindViewHolder leaves
     * iv_bottom's visibility as it is.
     */
    private boolean ishome;

    public HomeRecommendAdapter(Context mContext, List<HomeRecommendBean.DataBean.ListBean> mList) {
        this.context = mContext;
        this.list = mList;
        //计算初始宽高和margin
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * Same as the two-argument constructor, but it also records type.
     */
    public HomeRecommendAdapter(Context mContext, List<HomeRecommendBean.DataBean.ListBean> mList, int type) {
        this.context = mContext;
        this.list = mList;
        this.type = type;
        //计算初始宽高和margin
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent. The ViewHolder constructor then sets the sizes of the image box
        // and the divider.
        View view = View.inflate(context, R.layout.adapter_home_recommend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //渲染图片
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            // Carriage returns and line feeds are removed before the URL reaches the loader, e.g.
            // a URL that ends in a line feed loses that character.
            String url = list.get(position).getGoodsThumb().replaceAll("\r|\n", "");
            GlideImageLoader.getInstance().displayImage(context, url, holder.ivImg, true, 0, 0);
        } else if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb2())) {
            String url = list.get(position).getGoodsThumb2().replaceAll("\r|\n", "");
            GlideImageLoader.getInstance().displayImage(context, url, holder.ivImg, true, 0, 0);
        } else {
            holder.ivImg.setImageDrawable(null);
        }

        //价格
        holder.tvName.setText(list.get(position).getGoodsName());
        // The price text falls back to 0.00 when SomeUtil.isStrNormal returns true for the price.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsPrice())) {
            holder.tvPrice.setText(list.get(position).getGoodsPrice());
        } else {
            holder.tvPrice.setText("0.00");
        }

        //显示原价
        HYHUtil.setOldPriceSpec(holder.tv_old_price, list.get(position).getSpec_original_price());

        //评价
        if (!SomeUtil.isStrNormal(list.get(position).getComment_count())) {
            holder.tvEvaluateCount.setText("评价" + list.get(position).getComment_count() + "条");
        } else if (!SomeUtil.isStrNormal(list.get(position).getNumber())) {
            holder.tvEvaluateCount.setText("评价" + list.get(position).getNumber() + "条");
        } else {
            holder.tvEvaluateCount.setText("评价0条");
        }

        //好评率
        if (!SomeUtil.isStrNormal(list.get(position).getPraise_rate())) {
            holder.tvGoodEvaluateCount.setText(list.get(position).getPraise_rate() + "%");
        } else if (!SomeUtil.isStrNormal(list.get(position).getScoring_rate())) {
            holder.tvGoodEvaluateCount.setText(list.get(position).getScoring_rate() + "%");
        } else {
            holder.tvGoodEvaluateCount.setText("0%");
        }

        //运费险
        if (TextUtils.isEmpty(list.get(position).getShipping_text())) {
            holder.tvMail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.GONE);
        } else {
            holder.tvMail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail, View.VISIBLE);
            holder.tvMail.setText(list.get(position).getShipping_text());
        }

        //服务类型
        if (TextUtils.isEmpty(list.get(position).getCustom_text())) {
            holder.tv_mail2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.GONE);
        } else {
            holder.tv_mail2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail2, View.VISIBLE);
            holder.tv_mail2.setText(list.get(position).getCustom_text());
        }

        //食品溯源
        if (TextUtils.isEmpty(list.get(position).getTrace_text())) {
            holder.tv_mail3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.GONE);
        } else {
            holder.tv_mail3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_mail3, View.VISIBLE);
            holder.tv_mail3.setText(list.get(position).getTrace_text());
        }
        //店铺名字
        holder.llEnterShop.setLayoutParams(layoutParams);
        holder.tvShopName.setLayoutParams(layoutParams1);
        // The text is blanked as well as hidden, so a recycled row never keeps an older store
        // name.
        if (!SomeUtil.isStrNormal(list.get(position).getStore_name())) {
            holder.tvShopName.setText(list.get(position).getStore_name());
            holder.tvShopName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.VISIBLE);
        } else {
            holder.tvShopName.setText("");
            holder.tvShopName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.GONE);
        }

        // The label row appears only when goods_type is exactly the string 1. A null type hides
        // it, because the comparison is called on the literal.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }

        if (ishome) {
            // Only the final row qualifies. For example, with 10 items, position 9 shows iv_bottom
            // and positions 0 to 8 hide it.
            if (position + 1 == list.size()) {
                holder.iv_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.iv_bottom.setVisibility(View.GONE);
            }
        }

        // The listeners are replaced on every bind and capture the position from that bind. A tap
        // does nothing while no DoActionInterface is set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //事件
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.ivAddToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //事件
                if (doActionInterface != null) {
                    doActionInterface.doAddAction(position);
                }
            }
        });
        holder.llEnterShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When SomeUtil.isStrNormal returns true for the store id, the tap does nothing.
                // Otherwise the id is passed to ShopActivity as a string extra named shop_id.
                if (SomeUtil.isStrNormal(list.get(position).getStoreId()))
                    return;
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id", "" + list.get(position).getStoreId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * An inner class rather than a static one, because its constructor reads the adapter's context
     * to size views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvMail;
        TextView tv_mail2;
        TextView tv_mail3;
        TextView tvPriceUnit;
        TextView tvPrice;
        //原来 价格
        TextView tv_old_price;
        TextView tvEvaluateCount;
        TextView tvGoodEvaluateCount;
        TextView tvGoodEvaluate;
        TextView ivAddToCar;
        View viewDivider;
        LinearLayout llLabel;
        TextView tvShopName;
        LinearLayout llEnterShop;
        View viewBottom;
        LinearLayout llItem;
        ImageView iv_bottom;

        RelativeLayout rlImg;

        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            // The image box is made square, with both sides equal to the width that
            // CommonUtil.getWidthForScreen returns for this context.
            int imgWidth = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(37f), new SoftReference<Float>(100f), new SoftReference<Float>(338f));
            rlImg = view.findViewById(R.id.rl_img);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
            rlImg.setLayoutParams(layoutParams);
            tvName = view.findViewById(R.id.tv_name);
            tvMail = view.findViewById(R.id.tv_mail);
            tv_mail2 = view.findViewById(R.id.tv_mail2);
            tv_mail3 = view.findViewById(R.id.tv_mail3);
            tvPriceUnit = view.findViewById(R.id.tv_price_unit);
            //最终价格
            tvPrice = view.findViewById(R.id.tv_price);
            tv_old_price = view.findViewById(R.id.tv_old_price);
            tvEvaluateCount = view.findViewById(R.id.tv_evaluate_count);
            tvGoodEvaluateCount = view.findViewById(R.id.tv_good_evaluate_count);
            tvGoodEvaluate = view.findViewById(R.id.tv_good_evaluate);
            ivAddToCar = view.findViewById(R.id.iv_add_to_car);
            viewDivider = view.findViewById(R.id.view_divider);
            llLabel = view.findViewById(R.id.ll_label);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            llEnterShop = view.findViewById(R.id.ll_shopenter);

            //改变分割线的宽度
            int viedw = context.getResources().getDisplayMetrics().widthPixels - (imgWidth + CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(22f)));
            // The height is CommonUtil.dip2px of 0.5.
            int viedh = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(0.5f));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(viedw, viedh);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(layoutParams1);

            viewBottom = view.findViewById(R.id.view_bottom);
            llItem = view.findViewById(R.id.ll_item);
            iv_bottom = view.findViewById(R.id.iv_bottom);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Both methods receive a position that indexes the adapter's list: the tapped row for
     * doChoseAction, and the row whose add-to-cart view was tapped for doAddAction.
     */
    public interface DoActionInterface {
        /**
         * 点击
         */
        void doChoseAction(int position);

        /**
         * 加入购物车
         */
        void doAddAction(int position);
    }

    public boolean isIshome() {
        return ishome;
    }

    /**
     * Read only in onBindViewHolder, so the change appears only for rows bound afterwards.
     */
    public void setIshome(boolean ishome) {
        this.ishome = ishome;
    }
}
