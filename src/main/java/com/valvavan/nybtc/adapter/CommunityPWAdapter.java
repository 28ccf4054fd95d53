/*
 * Fills the community category pop-up with one text cell per string, inflated from
 * adapter_community_pw and reused when the grid recycles a cell.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.valvavan.nybtc.R;

//社区 分类弹窗的文字格子
public class CommunityPWAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's later changes to it show after a notify.
     */
    private List<String> data;

    public CommunityPWAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_community_pw, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position));
        return convertView;
    }
}
