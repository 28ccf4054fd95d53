/*
 * Supplies tag views for a FlowLayout of hot search terms. The same list is handed to TagAdapter
 * and also kept here. For each position, getView inflates a fresh adapter_home_search_hot view,
 * shows the entry's name, and passes a tap on its item row to OnDoItemInterface with that
 * position.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.HomeSearchHotBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HomeSearchHotAdapter extends TagAdapter<HomeSearchHotBean.DataBean> {

    private Context context;
    private List<HomeSearchHotBean.DataBean> data;
    /**
     * Starts at 0 and is changed only through setSelect.
     */
    private int isSelect = 0;
    private OnDoItemInterface doItemInterface;

    public HomeSearchHotAdapter(Context context, List<HomeSearchHotBean.DataBean> data) {
        super(data);
        this.context = context;
        this.data = data;
    }

    public void setSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public View getView(FlowLayout parent, final int position, HomeSearchHotBean.DataBean dataBean) {
        // Nothing is reused, so each call builds a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_search_hot, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout llItem=view.findViewById(R.id.ll_item);
        // The name is read from this adapter's own list at the given position rather than from the
        // dataBean argument.
        tvTitle.setText(data.get(position).getName());
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are ignored until a listener is registered with setOnDoItemInterface.
                if(doItemInterface!=null){
                    doItemInterface.doActionItem(position);
                }
            }
        });
        return view;
    }

    public void setOnDoItemInterface(OnDoItemInterface doItemInterface){
        this.doItemInterface=doItemInterface;
    }

    public interface OnDoItemInterface {
        void doActionItem(int position);
    }

}
