/*
 * Fills a grid of best-selling goods, each cell showing an image, a name, a formatted price and a
 * paid-count label. Cells reuse their views through a holder kept in the view's tag, and the image
 * size comes from LayoutParams supplied by the caller and applied once to each newly inflated
 * cell. On every bind the image is loaded through GlideImageLoader and the text fields are set
 * from the GoodInfoBean at that position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodInfoBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//设置热销商品
public class HomeNewSalesGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<GoodInfoBean> list;
    /**
     * Shared by the image view of every inflated cell, so all cells use one image size.
     */
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;


    public HomeNewSalesGridViewAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params){
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // Gives exactly one cell per good, with no extra trailing cell, and 0 for a null or empty
        // list.
        if (list == null || list.size() == 0) {
            return 0;
        }else{
            return list.size();
        }

    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v;
        ViewHolder holder;
        // Lookups and sizing are done only for a newly inflated cell; a recycled cell takes its
        // holder back from the tag.
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.gridview_home_new_sale_gridview_item, null);
            holder = new ViewHolder();
            holder.ll_1 = v.findViewById(R.id.product_cell_layout1);
            holder.iv_product = v.findViewById(R.id.iv_product);
            holder.tv_desc = v.findViewById(R.id.tv_desc);
            holder.tv_price = v.findViewById(R.id.tv_price);
            holder.tv_sale_num = v.findViewById(R.id.tv_sale_num);

            holder.iv_product.setLayoutParams(params);

            v.setTag(holder);

        } else {

            v = view;

            holder = (ViewHolder) v.getTag();
        }
        GoodInfoBean data = list.get(i);
        // The image is loaded on every bind, so a recycled cell shows the picture for its new
        // position.
        GlideImageLoader.getInstance().displayImage(context,data.getOriginal_img(),holder.iv_product,true,0,0);
        holder.tv_desc.setText(data.getGoods_name());
        holder.tv_price.setText(String.format(context.getString(R.string.price_format), data.getShop_price()));
        // The ternary covers the whole concatenation: when SomeUtil.isStrNull returns true the
        // label is just "0", otherwise it is the sales count followed by "人付款", for example
        // "12人付款".
        holder.tv_sale_num.setText(SomeUtil.isStrNull(data.getSales_sum()) ? "0" : data.getSales_sum() + "人付款");


        // The click handler only reports the tap to the GrowingIO VdsAgent; no action is taken
        // through actionInterface here.
        holder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        return v;
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    static class ViewHolder {

        private LinearLayout ll_1;
        private TextView tv_desc, tv_price, tv_sale_num;
        private ImageView iv_product;
    }

    /**
     * Callback taking a product id and name; it is stored through setActionInterface.
     */
    public interface ActionInterface {
        public void doChose(String productId, String productName);
    }
}
