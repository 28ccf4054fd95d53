/*
 * Shows customized products as rows with a thumbnail, name, price and up to three optional notes.
 * Taps on the row and on its add button go, by position, to a DoActionInterface. Data flows one
 * way, from the list held by reference into each ViewHolder during onBindViewHolder. The listener
 * set through setDoActionInterface is read at click time, so it may be set before or after
 * binding, and with no listener taps do nothing.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.DingZhiBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 定制 商品
 */
public class CustomizedProductsAdapter extends RecyclerView.Adapter<CustomizedProductsAdapter.ViewHolder> {


    private Context context;
    private List<DingZhiBean.DataBean.ListBean> list;

    private DoActionInterface doActionInterface;

    public CustomizedProductsAdapter(Context context, List<DingZhiBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_customized_products, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Carriage returns and line feeds are stripped from the thumbnail address before it goes
        // to GlideImageLoader; when SomeUtil.isStrNormal returns true the image is cleared, so a
        // recycled row does not keep the previous product's picture.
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
        // The price becomes text by concatenation with an empty string; when SomeUtil.isStrNormal
        // returns true for that text, 0.00 is shown instead.
        if (!SomeUtil.isStrNormal(list.get(position).getGoods_price() + "")) {
            holder.tvPrice.setText(list.get(position).getGoods_price() + "");
        } else {
            holder.tvPrice.setText("0.00");
        }
        // Each of the three notes is hidden when its text is null or empty and shown with that
        // text otherwise; both branches set visibility because rows are recycled, and each change
        // is mirrored to VdsAgent.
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


        // Listeners capture the bind-time position; the row tap maps to doChoseAction and the add
        // button to doAddAction.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface != null) {
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.ivAddToCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (doActionInterface != null) {
                    doActionInterface.doAddAction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so the adapter can be built before any data arrives.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Non-static inner class, so it can reach the adapter's fields; views are looked up once here
     * and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView ivAddToCar;
        TextView tvName, tvMail, tv_mail2, tv_mail3, tvPriceUnit, tvPrice;
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);

            ivImg = view.findViewById(R.id.iv_img);
            tvName = view.findViewById(R.id.tv_name);
            tvMail = view.findViewById(R.id.tv_mail);
            tv_mail2 = view.findViewById(R.id.tv_mail2);
            tv_mail3 = view.findViewById(R.id.tv_mail3);
            tvPriceUnit = view.findViewById(R.id.tv_price_unit);
            tvPrice = view.findViewById(R.id.tv_price);
            ivAddToCar = view.findViewById(R.id.iv_add_to_car);

            llItem = view.findViewById(R.id.ll_item);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);

        void doAddAction(int position);
    }
}
