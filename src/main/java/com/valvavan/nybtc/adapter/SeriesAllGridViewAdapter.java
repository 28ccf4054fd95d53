/*
 * Feeds the full list of series to a grid where each cell shows a series name in a square sized by
 * the caller. The size params are applied to the name view only when a cell is first inflated;
 * recycled cells keep them. Each bind sets the name and a fresh click listener that passes the
 * cell's position to the ActionInterface registered through setActionInterface, so the caller maps
 * the position back to its own list.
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
import com.valvavan.nybtc.vo.SeriesBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//全部系列: 方格内显示系列名称
public class SeriesAllGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<SeriesBean.ResultBean.SeriesListBean> list;
    /**
     * Square cell size from the caller, four to a row.
     */
    private LinearLayout.LayoutParams params;
    private ActionInterface actionInterface;

    public SeriesAllGridViewAdapter(Context context, List<SeriesBean.ResultBean.SeriesListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_series_all, parent, false);
            // Applied to the name view itself, so the square size comes from these params, not
            // from the layout file.
            convertView.findViewById(R.id.tv_name).setLayoutParams(params);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(list.get(position).getName());
        // Rebound each time so the captured position matches the series now shown in this cell.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (actionInterface != null) {
                    actionInterface.doChoseAction(position);
                }
            }
        });
        return convertView;
    }

    /**
     * May be called before or after the grid is drawn; the listener reads the field when tapped.
     */
    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    public interface ActionInterface {
        void doChoseAction(int position);
    }
}
