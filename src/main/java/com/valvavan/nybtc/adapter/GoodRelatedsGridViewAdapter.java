/*
 * Fills a grid of GoodInfoBean entries, each cell showing the image from getOriginal_img, the
 * goods name and a shop price formatted through R.string.price_format. Cells are inflated once,
 * their views kept in a tag-held ViewHolder, and refilled on every getView call. An
 * ActionInterface can be stored through setActionInterface.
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
import com.valvavan.nybtc.vo.GoodInfoBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class GoodRelatedsGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<GoodInfoBean> list;
    /**
     * Size settings applied to the product image of every newly inflated cell, so all images in
     * the grid share them.
     */
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;

    public GoodRelatedsGridViewAdapter(Context context, List<GoodInfoBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and sized; a recycled one brings its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_good_relateds_gridview_item, null);
            viewHolder = new ViewHolder();

            viewHolder.ll_1 = (LinearLayout) convertView.findViewById(R.id.product_cell_layout1);
            viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_sale_num = (TextView) convertView.findViewById(R.id.tv_sale_num);

            viewHolder.iv_product.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodInfoBean info = list.get(position);
        // Loaded on every bind, so a recycled cell shows the image of its new entry.
        GlideImageLoader.getInstance().displayImage(context, info.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
        viewHolder.tv_desc.setText(info.getGoods_name());
        // The format string's specifier must fit the type returned by getShop_price, or
        // String.format throws an IllegalFormatConversionException.
        viewHolder.tv_price.setText(String.format(context.getString(R.string.price_format), info.getShop_price()));
        // A new listener is set on each bind; its only action is to report the click to VdsAgent.
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        return convertView;
    }

    public interface ActionInterface {
        /**
         * Callback taking an activity id and a goods id as Strings.
         */
        void doChose(String activiyId, String goodId);
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    static class ViewHolder {
        private ImageView iv_product;
        private LinearLayout ll_1;
        private TextView tv_desc;
        private TextView tv_price;
        private TextView tv_sale_num;
    }
}
