/*
 * Fills a grid of GoodKeysBean options, each cell showing two names and a price, and marks as
 * selected the cell whose item id equals keyId. A tap on a cell whose item id SomeUtil.isStrNull
 * reports as not null moves keyId to it, calls notifyDataSetChanged so every cell redraws against
 * the new selection, and then reports the position through doChoseKeyAction. keyId must be
 * non-null when the grid draws, and setDoActionInterface must be called before the first tap,
 * since neither is null-checked.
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
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodKeysBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class GoodKeysGridViewAdapter extends BaseAdapter {
    /**
     * 1 makes unselected prices word_color1; any other value makes them colorRed.
     */
    private int type = 0;
    private Context context;
    private List<GoodKeysBean> list;
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;
    /**
     * Item id of the highlighted cell, compared with equals on each getView and replaced on a tap.
     */
    private String keyId;

    public GoodKeysGridViewAdapter(Context context, List<GoodKeysBean> list, LinearLayout.LayoutParams params, int type,String keyId) {
        this.context = context;
        this.list = list;
        this.params = params;
        this.type = type;
        this.keyId = keyId;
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
        // A new cell is inflated only when there is no view to reuse; its views are looked up once
        // and kept in the tag, and the shared params are set on ll_btn only here, so every cell
        // gets the same button size.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_good_chose_key_name_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.tv_key_name = (TextView) convertView.findViewById(R.id.tv_key_name);
            viewHolder.tv_key_name1 = (TextView) convertView.findViewById(R.id.tv_key_name1);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            viewHolder.view_end = convertView.findViewById(R.id.view_end);

            viewHolder.ll_btn.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last cell shows view_end: with 4 items, position 3 gives 3+1 == 4. The other
        // branch hides it again, because a recycled view may come from the last cell.
        if(position+1 == getCount()){
            viewHolder.view_end.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.view_end, View.VISIBLE);
        }else{
            viewHolder.view_end.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.view_end, View.GONE);
        }

        // Both branches set the background and every text colour, so a recycled cell keeps none of
        // the style of the item it last showed.
        if(keyId.equals(list.get(position).getItem_id())){
            viewHolder.ll_item.setBackgroundResource(R.drawable.shape_rectangle_main_bg);
            viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name1.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }else{
            viewHolder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_key_name.setTextColor(context.getResources().getColor(R.color.word_color1));
            viewHolder.tv_key_name1.setTextColor(context.getResources().getColor(R.color.word_color1));

            if(type == 1){
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.word_color1));
                viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.word_color1));
            }else{
                viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.colorRed));
                viewHolder.tv_price_unit.setTextColor(context.getResources().getColor(R.color.colorRed));
            }

        }

        viewHolder.tv_key_name.setText(list.get(position).getItem_name());
        viewHolder.tv_key_name1.setText(list.get(position).getItem_name1());
        // Shows "——" when SomeUtil.isStrNull is true for the price.
        viewHolder.tv_price.setText(SomeUtil.isStrNull(list.get(position).getPrice())?"——":list.get(position).getPrice());

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An item whose id SomeUtil.isStrNull reports as null leaves the selection as it
                // is, yet the callback below still fires for its position.
                if (!SomeUtil.isStrNull(list.get(position).getItem_id())) {
                    keyId = list.get(position).getItem_id();
                    notifyDataSetChanged();
                }
                doActionInterface.doChoseKeyAction(position);
            }
        });

        return convertView;
    }

    public interface DoActionInterface {
        void doChoseKeyAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    static class ViewHolder {
        private LinearLayout ll_btn, ll_item;
        private TextView tv_key_name, tv_key_name1, tv_price, tv_price_unit;
        private View view_end;
    }


}
