/*
 * Renders a shop's goods as RecyclerView cards with an image, name, price, review count, praise
 * rate, up to three optional text tags and a label for one goods type. The type field switches the
 * bottom decoration: type 0 shows a coloured bottom view only under the last item, while type 1
 * hides it and shows a divider under every item but the last. The image box and the divider are
 * sized from the screen when each holder is created. Taps on the add button and on the card go to
 * an optional listener as doAddAction and doChoseAction, with the item's position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.ShopHomeGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class ShopHomeAdapter extends RecyclerView.Adapter<ShopHomeAdapter.ViewHolder> {
    private Context context;
    private List<ShopHomeGoodsBean.DataBean.ListBean> list;
    /**
     * This field is shared by the whole adapter. Each ViewHolder constructor overwrites it with
     * its own view and hides that view, so it refers only to the most recently created holder's
     * view.
     */
    private LinearLayout ll_shopenter;
    private DoActionInterface doActionInterface;
    /**
     * Defaults to 0; binding handles only 0 and 1, and any other value leaves viewBottom and
     * viewDivider as the recycled holder last had them.
     */
    private int type = 0;

    public ShopHomeAdapter(Context context, List<ShopHomeGoodsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new type applies only to rows bound after this call; rows already on screen keep their
     * look until they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    //创建 ViewHolder 对象
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_home_recommend, null);
        return new ViewHolder(view);
    }

    //给 ViewHolder 中的控件设置对应的信息
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb(), holder.ivImg, true, 0, 0);
        holder.tvName.setText(list.get(position).getGoods_name());
        holder.tvPrice.setText(list.get(position).getGoods_price());
        // Wraps the review count in a label; for example, a count of 12 gives "评价12条".
        holder.tvEvaluateCount.setText("评价" + list.get(position).getComment_count() + "条");
        // The praise rate gets a percent sign when isStrNormal returns false, so "98" shows "98%";
        // otherwise the text falls back to "0%".
        if (!SomeUtil.isStrNormal(list.get(position).getPraise_rate())) {
            holder.tvGoodEvaluateCount.setText(list.get(position).getPraise_rate() + "%");
        } else {
            holder.tvGoodEvaluateCount.setText("0%");
        }
        // Each of the three tag texts is hidden with GONE when it is null or empty, since
        // TextUtils.isEmpty accepts null, and shown otherwise. Both branches run on every bind
        // because holders are recycled.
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

        // The label shows only when goods_type is the string "1"; putting the constant first means
        // a null goods_type simply hides the label.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }

        // In type 0, only the last item shows viewBottom, tinted with cete_left_bg; with 5 items,
        // that is position 4. Binding does not change viewDivider in this mode.
        if (type == 0) {
            if (list.size() > 0) {
                if (position == list.size() - 1) {
                    holder.viewBottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.viewBottom, View.VISIBLE);
                    holder.viewBottom.setBackgroundResource(R.color.cete_left_bg);
                } else {
                    holder.viewBottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.viewBottom, View.GONE);
                }
            } else {
                holder.viewBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.viewBottom, View.GONE);
            }
        } else if (type == 1) {
            holder.viewBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.viewBottom, View.GONE);
            if (list.size() > 0) {
                if (position == list.size() - 1) {
                    holder.viewDivider.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.viewDivider, View.GONE);
                } else {
                    holder.viewDivider.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.viewDivider, View.VISIBLE);
                }
            }

        }

        // Both click listeners are replaced on each bind and capture this position; they do
        // nothing while no listener is set.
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

    }

    //返回信息总数
    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    //将要绑定控件的布局加载进来
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        TextView ivAddToCar;
        View viewDivider;
        LinearLayout llLabel;
        LinearLayout llItem;
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            // The image container is made a square whose side comes from
            // CommonUtil.getWidthForScreen. That side length is also used below to size the
            // divider.
            int height = CommonUtil.getWidthForScreen(new SoftReference<>(context), new SoftReference<>(37F), new SoftReference<Float>(100F), new SoftReference<Float>(338F));
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            // New LayoutParams replace those from the layout file, so margins or rules declared on
            // rl_img there are not kept.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
            rlImg.setLayoutParams(layoutParams);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMail = (TextView) itemView.findViewById(R.id.tv_mail);
            tvMail2 = (TextView) itemView.findViewById(R.id.tv_mail2);
            tvMail3 = (TextView) itemView.findViewById(R.id.tv_mail3);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvEvaluateCount = (TextView) itemView.findViewById(R.id.tv_evaluate_count);
            tvGoodEvaluateCount = (TextView) itemView.findViewById(R.id.tv_good_evaluate_count);
            tvGoodEvaluate = (TextView) itemView.findViewById(R.id.tv_good_evaluate);
            ll_shopenter = (LinearLayout) itemView.findViewById(R.id.ll_shopenter);
            // The shop-entry area is hidden in every holder, and binding never shows it again.
            ll_shopenter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_shopenter, View.GONE);
            ivAddToCar = (TextView) itemView.findViewById(R.id.iv_add_to_car);
            viewDivider = itemView.findViewById(R.id.view_divider);
            llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
            // The divider's width is the screen width minus the image side and 22dp converted by
            // dip2px. For example, if the 22dp comes to 66px, a 1080px screen and a 300px image
            // give 714px. The divider is aligned to the parent's right edge, so it sits beside the
            // image.
            int widthDp = context.getResources().getDisplayMetrics().widthPixels - (height + CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<>(11F + 11F)));
            int heightDp = CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<>(0.5F));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(widthDp, heightDp);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(layoutParams2);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * doChoseAction is called for a tap on the card and doAddAction for a tap on the add button,
     * each with the position captured at bind time.
     */
    public interface DoActionInterface {
        public void doChoseAction(int position);

        public void doAddAction(int position);
    }
}
