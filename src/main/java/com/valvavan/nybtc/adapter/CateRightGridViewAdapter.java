/*
 * Fills one group of the category screen's right side with a grid of sub-category names, built
 * from the adapter_series_all layout and recycled. The position of the tapped cell within that
 * group goes to OnDoItemInterface.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CateRightBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//分类右侧 一组的子分类格子
public class CateRightGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<CateRightBean.DataBean.Category1Bean> data;
    /**
     * Square tile size from the caller.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Set through setOnCommonInterface; while it is null, taps are ignored.
     */
    private OnDoItemInterface onDoItemInterface;

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }

    public CateRightGridViewAdapter(Context context, List<CateRightBean.DataBean.Category1Bean> data, LinearLayout.LayoutParams params) {
        this.context = context;
        this.data = data;
        this.params = params;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_all, parent, false);
            // Layout params are applied only when the cell is inflated; a recycled cell keeps the
            // ones it got then.
            convertView.findViewById(R.id.tv_name).setLayoutParams(params);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.get(position).getCategoryName());
        // The listener is replaced on each bind, so it reports the position this cell shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onDoItemInterface != null) {
                    // The position indexes this adapter's list, not the whole category list.
                    onDoItemInterface.doChooseItem(position);
                }
            }
        });
        return convertView;
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }
}
