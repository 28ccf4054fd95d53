/*
 * Shows products two per row. Each RecyclerView row has a left and a right cell, so row p displays
 * list items 2p and 2p+1. getItemCount rounds half the list size up, and onBindViewHolder hides
 * the right cell when the last row holds only one product. Each cell shows an image, name,
 * formatted price and sales count. Tapping a cell starts GoodsDetailActivity with that product's
 * id, name, series, picture and price.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodsDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodInfoBean;

import java.util.List;

/**
 * 描述：商品选择列表样式
 */
public class GoodsComRecyclerAdapter extends RecyclerView.Adapter<GoodsComRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<GoodInfoBean> list;
    /**
     * Applied to both image views in every holder, so all product images share this size.
     */
    private LinearLayout.LayoutParams params;

    private DoActionInterface doActionInterface;


    public GoodsComRecyclerAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = View.inflate(context, R.layout.recyclerview_goods_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row p starts at list index 2p; for a 5-item list, row 2 shows only index 4.
        GoodInfoBean product = list.get(position * 2);
        GlideImageLoader.getInstance().displayImage(context, product.getOriginal_img(), holder.iv_product, true, 0, 0);
        holder.tv_desc.setText(product.getGoods_name());
        holder.tv_price.setText(String.format(context.getString(R.string.price_format), product.getShop_price()));
        // When SomeUtil.isStrNull reports the sales count empty, a bare "0" is shown without the
        // suffix that the other branch appends.
        holder.tv_sale_num.setText(SomeUtil.isStrNull(product.getSales_sum()) ? "0" : product.getSales_sum() + "人付款");
        // Holders are recycled, so the right cell is made visible first and hidden again below
        // only when this row has no second product.
        holder.ll_2.setVisibility(View.VISIBLE);
        // With 5 items, row 2 checks 5 < 5 and hides the right cell, while row 1 checks 3 < 5 and
        // fills it.
        if (position * 2 + 1 < list.size()) {
            GoodInfoBean product2 = list.get(position * 2 + 1);
            GlideImageLoader.getInstance().displayImage(context, product2.getOriginal_img(), holder.iv_product2, true, 0, 0);
            holder.tv_desc2.setText(product2.getGoods_name());
            holder.tv_price2.setText(String.format(context.getString(R.string.price_format), product2.getShop_price()));
            holder.tv_sale_num2.setText(SomeUtil.isStrNull(product2.getSales_sum()) ? "0" : product2.getSales_sum() + "人付款");
        } else {
            holder.ll_2.setVisibility(View.GONE);
        }

        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The list is read when the cell is tapped, not at bind time, using the position
                // captured when this holder was bound.
                intent.putExtra("good_id", list.get(position * 2).getGoods_id());
                intent.putExtra("good_name", list.get(position * 2).getGoods_name());
                intent.putExtra("series_name", list.get(position * 2).getSeries_name());
                intent.putExtra("good_pic", list.get(position * 2).getOriginal_img());
                intent.putExtra("good_price", list.get(position * 2).getShop_price());
                context.startActivity(intent);
            }
        });

        holder.ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // This cell is hidden when index 2p+1 is out of range, so a tap reaches this code
                // only when that product exists.
                intent.putExtra("good_id", list.get(position * 2 + 1).getGoods_id());
                intent.putExtra("good_name", list.get(position * 2 + 1).getGoods_name());
                intent.putExtra("series_name", list.get(position * 2 + 1).getSeries_name());
                intent.putExtra("good_pic", list.get(position * 2 + 1).getOriginal_img());
                intent.putExtra("good_price", list.get(position * 2 + 1).getShop_price());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Rounds up: 4 items give 2 rows and 5 items give 3, while a null or empty list gives 0.
        if (list != null && list.size() != 0)
            return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_price;
        private TextView tv_sale_num;

        private LinearLayout ll_2;
        private ImageView iv_product2;
        private TextView tv_desc2;
        private TextView tv_price2;
        private TextView tv_sale_num2;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout1);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);

            ll_2 = (LinearLayout) itemView.findViewById(R.id.product_cell_layout2);
            iv_product2 = (ImageView) itemView.findViewById(R.id.iv_product2);
            tv_desc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
            tv_price2 = (TextView) itemView.findViewById(R.id.tv_price2);
            tv_sale_num2 = (TextView) itemView.findViewById(R.id.tv_sale_num2);
            // Setting the params in the holder sizes each inflated row once instead of on every
            // bind.
            iv_product.setLayoutParams(params);
            iv_product2.setLayoutParams(params);
        }
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

}
