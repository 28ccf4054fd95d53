/*
 * Drives the category screen's left list: each row shows a category name, and the row at the
 * marked index is drawn as selected.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CateLeftBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 分类左侧列表: the tapped category is marked and handed with its id and position to
 * OnCommonInterface. The first row starts marked, as the screens load it first.
 */
public class CateLeftAdapter extends BaseAdapter {

    private Context context;
    private List<CateLeftBean.DataBean> data;
    private OnCommonInterface onCommonInterface;
    /**
     * Index of the marked row. It is kept when the data changes, so a shorter list may leave no
     * row marked.
     */
    private int select = 0;

    public interface OnCommonInterface {
        void doLoadList(String id, int position);
    }

    public CateLeftAdapter(Context context, List<CateLeftBean.DataBean> data) {
        this.context = context;
        this.data = data;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cate_left, parent, false);
        }
        // Rows keep no holder, so the name view is looked up on every bind.
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(data.get(position).getCategoryName());
        boolean selected = position == select;
        tvName.setSelected(selected);
        // Every bind sets both states, so a recycled row drops the marked look of its last
        // position.
        tvName.setBackgroundResource(selected ? R.color.white : R.color.cete_left_bg);
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.main : R.color.word_color1));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Example: with row 0 marked, tapping row 2 sets select to 2. The redraw gives row
                // 2 the white background and main color and gives row 0 the normal ones, and then
                // the id of row 2 is passed on.
                select = position;
                notifyDataSetChanged();
                if (onCommonInterface != null) {
                    onCommonInterface.doLoadList(data.get(position).getId(), position);
                }
            }
        });
        return convertView;
    }

    public void setOnCommonInterface(OnCommonInterface onCommonInterface) {
        this.onCommonInterface = onCommonInterface;
    }
}
