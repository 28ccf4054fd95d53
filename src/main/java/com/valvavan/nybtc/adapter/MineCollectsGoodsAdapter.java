/*
 * Shows the user's collected goods as RecyclerView rows, each with a picture, name, price, review
 * count, positive-review percentage, up to three optional tag texts, a label and a store name. The
 * adapter keeps the caller's list and an edit flag. In normal mode a row can swipe open and shows
 * add-to-cart and enter-store controls; in edit mode swiping is off and a selection mark mirrors
 * each item's isSelect. Row taps, deletes and add-to-cart are passed by position to the
 * DoActionInterface given through setDoActionInterface, while entering a store is handled here.
 * setEdit only stores the flag, so rows switch mode when they are next bound.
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
import com.valvavan.nybtc.util.CommonMethodBusinessUtils;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HomeRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.lang.ref.SoftReference;
import java.util.List;

public class MineCollectsGoodsAdapter extends RecyclerView.Adapter<MineCollectsGoodsAdapter.ViewHolder> {

    private  int type = 1;
    private Context context;
    private List<HomeRecommendBean.DataBean.ListBean> list;
    /**
     * Read on every bind, so a change through setEdit reaches only rows that are bound again.
     */
    private boolean isEdit = false;
    /**
     * Divider params for normal mode: 0.5dp high with a 122dp left margin, built once and shared
     * by every row.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Divider params for edit mode: same height but a 158dp margin, 36dp further right, while the
     * selection mark is visible.
     */
    private RelativeLayout.LayoutParams layoutParams2;
    /**
     * May stay null; every callback below checks it before use, so taps do nothing until a
     * listener is set.
     */
    private DoActionInterface doActionInterface;
    public  void  setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface=doActionInterface;
    }
    /**
     * Keeps the list reference as passed, so the caller changes items or selection in that same
     * list and then notifies the adapter.
     */
    public MineCollectsGoodsAdapter(Context context, List<HomeRecommendBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        int dp = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(0.5f));
        int left = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(122f));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp);
        layoutParams.setMargins(left, 0, 0, 0);
        int left2 = CommonUtil.dip2px(new SoftReference<>(context), new SoftReference<>(158f));
        layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp);
        layoutParams2.setMargins(left2, 0, 0, 0);

    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own XML layout parameters are not
        // applied against the RecyclerView.
        View delete = View.inflate(context, R.layout.adapter_collects_goods, null);

        return new ViewHolder(delete);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //加载显示商品图片
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb(), holder.ivGoodpic, true, 0, 0);
        } else if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb2())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb2(), holder.ivGoodpic, true, 0, 0);
        } else {
            holder.ivGoodpic.setImageResource(R.mipmap.icon_default);
        }

        holder.tvName.setText(list.get(position).getGoodsName());
        // Falls back to "0.00" under the same isStrNormal test, so the price view is always
        // overwritten on rebind.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsPrice())) {
            holder.tvPrice.setText(list.get(position).getGoodsPrice());
        } else {
            holder.tvPrice.setText("0.00");
        }
        holder.tvEvaluateCount.setText("评价" + list.get(position).getNumber() + "条");
        // Same pattern for the positive-review rate, for example "98" shows as "98%" and the
        // fallback as "0%".
        if (!SomeUtil.isStrNormal(list.get(position).getGood_reputation())){
            holder.tvGoodEvaluateCount.setText(list.get(position).getGood_reputation() + "%");
        }else {
            holder.tvGoodEvaluateCount.setText("0%" );
        }
        // Each of the three tag texts is shown only when non-empty. Both branches set visibility
        // because holders are reused, and each VdsAgent call reports the same visibility change to
        // the analytics hook.
        if (TextUtils.isEmpty(list.get(position).getShipping_text())) {
            holder.tvMail1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvMail1, View.GONE);
        } else {
            holder.tvMail1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvMail1, View.VISIBLE);
            holder.tvMail1.setText(list.get(position).getShipping_text());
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
        //标签
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }
        //店铺名称
        if (!SomeUtil.isStrNormal(list.get(position).getStore_name())) {
            holder.tvShopName.setText(list.get(position).getStore_name());
            holder.tvShopName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.VISIBLE);
        } else {
            holder.tvShopName.setText("");
            holder.tvShopName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvShopName, View.GONE);
        }
        // Normal mode: swipe to delete is enabled, the selection mark is hidden and the cart and
        // store controls are shown.
        if (!isEdit){
            holder.swipeLl.setSwipeEnable(true);
            holder.ivChoseGood.setVisibility(View.GONE);
            holder.ivAddToCar.setVisibility(View.VISIBLE);
            // Each listener captures the position at bind time, so after items are inserted or
            // removed the adapter must be notified, or taps report old indexes.
            holder.ivAddToCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (doActionInterface!=null){
                        doActionInterface.doAddCartAction(position);
                    }
                }
            });
            holder.llEnterShop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llEnterShop, View.VISIBLE);
            holder.llEnterShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Store navigation goes straight to CommonMethodBusinessUtils with the item's
                    // storeId rather than through DoActionInterface.
                    CommonMethodBusinessUtils.toStore(context,list.get(position).getStoreId());
                }
            });
            holder.view_divider.setLayoutParams(layoutParams);
        }else {
            // Edit mode: swiping is disabled so a tap selects the row instead of opening the
            // delete menu.
            holder.swipeLl.setSwipeEnable(false);
            holder.ivChoseGood.setVisibility(View.VISIBLE);
            holder.ivAddToCar.setVisibility(View.GONE);
            holder.llEnterShop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llEnterShop, View.GONE);
            // The mark only reflects isSelect; the caller flips the flag in doChoseAction and
            // rebinds to show it.
            holder.ivChoseGood.setSelected(list.get(position).isSelect());
            holder.view_divider.setLayoutParams(layoutParams2);
        }
        // A row tap calls doChoseAction in both modes; the caller decides what a tap means when
        // not editing.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //选择或取消选择
                if (doActionInterface!=null){
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface!=null){
                    doActionInterface.doDeleteAction(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows, so the adapter can be built before data
        // arrives.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    /**
     * Looks up every child view once per inflated row so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivChoseGood;
        private ImageView ivGoodpic;
        private TextView tvName;
        private LinearLayout llLabel;
        private TextView tvMail1;
        private TextView tvMail2;
        private TextView tvMail3;
        private LinearLayout llMail;
        private TextView tvPriceUnit;
        private TextView tvPrice;
        private TextView tvEvaluateCount;
        private TextView tvGoodEvaluateCount;
        private TextView tvGoodEvaluate;
        private TextView tvShopName;
        private ImageView ivEnterShop;
        private LinearLayout llEnterShop;
        private LinearLayout llShopenter;
        private TextView ivAddToCar;
        private LinearLayout llDelete;
        private SwipeMenuLayout swipeLl;
        private View view_divider;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvName = itemView.findViewById(R.id.tv_name);
            ivChoseGood = itemView.findViewById(R.id.iv_chose_good);
            ivGoodpic = itemView.findViewById(R.id.iv_goodpic);
            tvMail1 = itemView.findViewById(R.id.tv_mail);
            tvMail2 = itemView.findViewById(R.id.tv_mail2);
            tvMail3 = itemView.findViewById(R.id.tv_mail3);
            llMail = itemView.findViewById(R.id.ll_mail);
            tvPriceUnit = itemView.findViewById(R.id.tv_price_unit);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvEvaluateCount = itemView.findViewById(R.id.tv_evaluate_count);
            tvGoodEvaluateCount = itemView.findViewById(R.id.tv_good_evaluate_count);
            tvGoodEvaluate = itemView.findViewById(R.id.tv_good_evaluate);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            ivEnterShop = itemView.findViewById(R.id.iv_enter_shop);
            llEnterShop = itemView.findViewById(R.id.ll_enter_shop);
            llShopenter = itemView.findViewById(R.id.ll_shopenter);
            ivAddToCar = itemView.findViewById(R.id.iv_add_to_car);
            llDelete = itemView.findViewById(R.id.ll_delete);
            swipeLl = itemView.findViewById(R.id.swipe_ll);
            llLabel = itemView.findViewById(R.id.ll_label);
            view_divider = itemView.findViewById(R.id.view_divider);
        }
    }
    /**
     * Each method receives the adapter position captured when the row was bound.
     */
    public  interface  DoActionInterface{
         //删除
         void doDeleteAction(int position);
         //选择
         void doChoseAction(int position);
         void doAddCartAction(int position);
    }
}
