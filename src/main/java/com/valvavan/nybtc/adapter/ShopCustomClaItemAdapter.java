/*
 * Lists the second-level categories of a shop's own category tree, one name per row. There is no
 * click handling here; taps are left to the list's item listener. Each bind looks up the name view
 * again and sets its text, so recycled rows always show their current category.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.ShopCustomClassicBean;

import java.util.List;

//店铺自定义分类 二级分类弹窗 (每行 40dp)
public class ShopCustomClaItemAdapter extends BaseAdapter {

    private Context context;
    private List<ShopCustomClassicBean.DataBean.SecondCateListBean> list;

    public ShopCustomClaItemAdapter(Context context, List<ShopCustomClassicBean.DataBean.SecondCateListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder: recycled rows are reused as is and only their text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_custom_cla_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getCate_name());
        return convertView;
    }
}
