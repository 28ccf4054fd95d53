/*
 * Supplies the home page's category entries to a list or grid: each cell shows a bean's image
 * resource and name, with the icon sized by layout params the caller passes in. A tap is forwarded
 * by position to whichever DoActionInterface was last given to setDoActionInterface. Cells are
 * recycled, so the size is set only when a cell is first inflated, while image, name and click
 * listener are bound again on every call.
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
import com.valvavan.nybtc.vo.HomeCateBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//首页分类入口: 图标 + 名称
public class HomeCateAdapter extends BaseAdapter {

    private Context context;
    private List<HomeCateBean> data;
    /**
     * Size of each icon, worked out by the caller from the screen width.
     */
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public HomeCateAdapter(Context context, List<HomeCateBean> data, LinearLayout.LayoutParams params) {
        this.context = context;
        this.data = data;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here; callers must stay below getCount().
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_cate, parent, false);
            // Set only on a fresh inflate, because a recycled cell already carries these params.
            convertView.findViewById(R.id.iv_img).setLayoutParams(params);
        }
        ImageView ivImg = convertView.findViewById(R.id.iv_img);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ivImg.setImageResource(data.get(position).getImage());
        tvName.setText(data.get(position).getName());
        // Replaced on every bind so that a recycled cell reports its current position, not the one
        // it was first drawn for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    // The field is read at click time, so a callback set after the cells were
                    // drawn still receives taps.
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
