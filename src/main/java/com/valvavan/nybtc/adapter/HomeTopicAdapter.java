/*
 * Feeds the home page's topic tiles to a list or grid and forwards each tap, by position, to the
 * registered DoActionInterface. getView binds no bean data: every tile is the same inflated
 * layout, with its image sized by the caller's params on first inflate. The position passed to the
 * callback is the only link between a tile and its bean, so the caller looks the topic up in its
 * own list.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.HomeTopicBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 首页话题: one tile per topic, sized by the caller. The topic bean carries no fields, so a tile
 * shows the topic picture and hands its tap to DoActionInterface.
 */
public class HomeTopicAdapter extends BaseAdapter {

    private Context context;
    private List<HomeTopicBean.DataBean> data;
    private LinearLayout.LayoutParams params;
    private DoActionInterface doActionInterface;

    public HomeTopicAdapter(Context context, List<HomeTopicBean.DataBean> data, LinearLayout.LayoutParams params) {
        this.context = context;
        this.data = data;
        this.params = params;
    }

    @Override
    public int getCount() {
        // A null list yields zero tiles.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_topic, parent, false);
            // Sizing happens once per inflated view; recycled tiles keep the size they already
            // have.
            convertView.findViewById(R.id.iv_img).setLayoutParams(params);
        }
        // A new listener on each bind captures this call's position, so a recycled tile reports
        // the right index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no callback registered, a tap does nothing more than the VdsAgent call
                // above.
                if (doActionInterface != null) {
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
