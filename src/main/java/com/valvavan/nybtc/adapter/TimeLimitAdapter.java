/*
 * Draws the flash-sale sessions as a row of cells, each showing the session's time. The cell whose
 * bean reports isSelect() gets the main-colour background with white text, and every other cell
 * gets a white background with the normal text colour. The adapter only reads the flag, so it
 * changes only when the caller moves it and refreshes the data.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.SecKillFieldBean;

import java.util.List;

/**
 * 限时抢购场次: one cell per session, the selected one highlighted. The screen moves the select
 * flag and notifies; taps go to the grid's item listener.
 */
public class TimeLimitAdapter extends BaseAdapter {

    private Context context;
    private List<SecKillFieldBean.DataBean.SessionListBean> list;

    public TimeLimitAdapter(Context context, List<SecKillFieldBean.DataBean.SessionListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no sessions.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_time_limit, parent, false);
        }
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        tvTime.setText(list.get(position).getSession());
        // Selected state, background and text colour are all set in both branches, so a recycled
        // cell never keeps the highlight of the session it showed before.
        boolean select = list.get(position).isSelect();
        // The selected state is set too, for any selector drawable in the layout that depends on
        // it.
        tvTime.setSelected(select);
        tvTime.setBackgroundResource(select ? R.color.main : R.color.white);
        tvTime.setTextColor(context.getResources().getColor(select ? R.color.white : R.color.word_color1));
        return convertView;
    }
}
