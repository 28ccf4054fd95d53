/*
 * Fills a grid with presale products for the home screen. getView inflates
 * gridview_home_presale_sale_gridview_item only when it gets no convertView, caches that cell's
 * views in a ViewHolder stored as the view tag, and reads the holder back from the tag on recycled
 * cells. Every call then binds the product image through GlideImageLoader, the goods name and the
 * presale time string from the entry at that position. Every product image takes the LayoutParams
 * given to the constructor.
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
import com.valvavan.nybtc.vo.HomeCateDataBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//预售
public class HomePresaleSalesGridViewAdapter extends BaseAdapter {
    private Context context;
    private LinearLayout.LayoutParams params;
    /**
     * Backing list. When it is null or empty, getCount reports 0 cells, so getView is not asked
     * for any.
     */
    private List<HomeCateDataBean.ResultBean.PresaleListBean> list;
    private ActionInterface actionInterface;

    public HomePresaleSalesGridViewAdapter(Context context, List<HomeCateDataBean.ResultBean.PresaleListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. the third cell has id 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_home_presale_sale_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_1 = convertView.findViewById(R.id.product_cell_layout1);
            viewHolder.iv_product = convertView.findViewById(R.id.iv_product);
            viewHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_sale_time = convertView.findViewById(R.id.tv_sale_time);
            // Set only when a cell is first built, because a recycled cell keeps the params it
            // already has. All cells share the one params object from the constructor, so every
            // product image gets the same size.
            viewHolder.iv_product.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        final HomeCateDataBean.ResultBean.PresaleListBean productBean = list.get(position);
        // Binding runs on every call, new or recycled, so a reused cell always shows the entry at
        // its current position.
        GlideImageLoader.getInstance().displayImage(context, productBean.getOriginal_img(), viewHolder.iv_product, true, 0, 0);
        viewHolder.tv_desc.setText(productBean.getGoods_name());
        viewHolder.tv_sale_time.setText(productBean.getPre_sale_time_str());

        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout ll_1;
        private ImageView iv_product;
        private TextView tv_desc;
        private TextView tv_sale_time;
    }

    /**
     * Stores the callback; passing null replaces any earlier one.
     */
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * Callback that takes a goods id and a SKU id, registered through setActionInterface.
     */
    public interface ActionInterface{
        void doChose(String id,String skuId);
    }
}
