/*
 * Lists address entries as RecyclerView rows. Each row shows one line built by SomeUtil.getAddrStr
 * from the entry's province, city, county and street names, and a tap on a row passes its position
 * to the registered OnDoItemInterface.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailAddrBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAddrAdapter extends RecyclerView.Adapter<GoodsDetailAddrAdapter.ViewHolder> {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept as passed. A
     * null list gives zero rows through getItemCount.
     */
    private List<GoodsDetailAddrBean.DataBean> data = new ArrayList<>();
    private OnDoItemInterface onDoItemInterface;

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public GoodsDetailAddrAdapter(Context context, List<GoodsDetailAddrBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_goods_addr_voucher, null);

        return new ViewHolder(view);
    }

    /**
     * The callback receives the index the row had when it was bound, since i is captured as a
     * final parameter.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.tvTitle.setText(SomeUtil.getAddrStr(data.get(i).getProvinceName(), data.get(i).getCityName(), data.get(i).getCountyName(), data.get(i).getStreet()));
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is looked up at tap time, so setOnCommonInterface may be called
                // before or after binding. With none set, taps do nothing.
                if (onDoItemInterface != null) {
                    onDoItemInterface.doChooseItem(i);
                }
            }
        });
    }

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tv_title);
            llItem = view.findViewById(R.id.ll_item);
        }
    }
}
