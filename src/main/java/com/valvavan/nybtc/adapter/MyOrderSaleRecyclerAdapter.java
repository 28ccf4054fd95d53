package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.MineOrderBean;

import java.util.List;

/**
 * Adapter for sale orders using recyclerview_my_order_item. Binding sets no views, so each row
 * shows the layout exactly as inflated.
 */
public class MyOrderSaleRecyclerAdapter extends RecyclerView.Adapter<MyOrderSaleRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<MineOrderBean.ResultBean.OrderListBean> list;
    private DoOrderInterface doOrderInterface;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setDoOrderInterface(DoOrderInterface listener) {
        this.doOrderInterface = listener;
    }

    /**
     * Each callback receives the adapter position of the order row being acted on.
     */
    public interface DoOrderInterface {
        void doRemindOrder(int index);

        void doCancelOrder(int index);

        void doShipOrder(int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderSn;
        TextView tvStatus;
        ImageView iv;
        TextView tvName;
        TextView tvKeyName;
        TextView tvKeyName1;
        TextView tvGoodPrice;
        TextView tvGoodNum;
        TextView tvAllPrice;
        LinearLayout llGoodBtn;
        LinearLayout llBtn;
        LinearLayout llActionBtn;
        TextView tvBtn0;
        TextView tvBtn1;
        TextView tvBtn2;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MyOrderSaleRecyclerAdapter(Context context, List<MineOrderBean.ResultBean.OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_width/layout_height attributes are not
        // applied.
        View view = View.inflate(context, R.layout.recyclerview_my_order_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
}
