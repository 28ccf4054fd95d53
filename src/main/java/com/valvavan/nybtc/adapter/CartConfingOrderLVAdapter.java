/*
 * Builds the confirm-order screen's store rows from CartSettleBean store entries. Each bind gives
 * the row a fresh goods adapter and tap listeners that report the store's position to
 * DoActionInterface, shows the chosen delivery option, and restores the store's saved message. One
 * TextWatcher per row view writes typed text into whichever store the row is bound to, using the
 * position kept in its ViewHolder, so edits survive scrolling and recycling.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * One row per store of a confirmed order: its goods (CartConfingOrderLVItemAdapter), the chosen
 * delivery method and the buyer's message, which is written back to the store bean as it is typed.
 */
public class CartConfingOrderLVAdapter extends BaseAdapter {
    private Context context;
    private List<CartSettleBean.DataBean.CartMapListBean> list;
    /**
     * Optional; while it is null, goods and delivery taps do nothing.
     */
    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        /**
         * A goods row of the store at from was tapped.
         */
        void doChoseAction(int from);

        /**
         * The delivery row of the store at from was tapped.
         */
        void doDeliverAction(int from);
    }

    public CartConfingOrderLVAdapter(Context context, List<CartSettleBean.DataBean.CartMapListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_confingorder_store, parent, false);
            holder = new ViewHolder();
            holder.lv_goods = convertView.findViewById(R.id.lv_goods);
            holder.ll_deliver = convertView.findViewById(R.id.ll_deliver);
            holder.tv_deliver = convertView.findViewById(R.id.tv_deliver);
            holder.et_msg = convertView.findViewById(R.id.et_msg);
            // Added only when the row view is created, so a recycled view keeps one watcher
            // instead of gaining one per bind.
            holder.et_msg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A recycled row writes only to the store it shows now.
                    if (holder.position >= 0 && holder.position < getCount()) {
                        list.get(holder.position).setLeaveingmsg(s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartSettleBean.DataBean.CartMapListBean store = list.get(position);

        // Gets a new goods adapter on each bind, so a recycled row shows this store's cart list
        // and not the previous store's.
        holder.lv_goods.setAdapter(new CartConfingOrderLVItemAdapter(context, store.getCart_list()));
        holder.lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                VdsAgent.onItemClick(this, parent, view, i, id);
                if (doActionInterface != null) {
                    // Reports the store position captured at bind time; the tapped goods index i
                    // is not passed on.
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        // shipItem indexes store_shipping; nothing chosen yet shows the first option.
        List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> shipping = store.getStore_shipping();
        if (shipping != null && shipping.size() > 0) {
            // Example: with two options, shipItem 1 shows the second name, while -1 or 5 falls
            // back to option 0.
            int item = store.getShipItem() >= 0 && store.getShipItem() < shipping.size() ? store.getShipItem() : 0;
            holder.tv_deliver.setText(shipping.get(item).getShipping_name());
        } else {
            // Null or empty options clear the text, so a recycled row does not keep another
            // store's method.
            holder.tv_deliver.setText("");
        }
        holder.ll_deliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    doActionInterface.doDeliverAction(position);
                }
            }
        });

        // The watcher is kept off while the store's own message is put back.
        holder.position = -1;
        // Example: a row moved from store 0 to store 3 would, without the -1 above, write store
        // 3's message into store 0, because setText fires the watcher.
        holder.et_msg.setText(store.getLeaveingmsg() == null ? "" : store.getLeaveingmsg());
        holder.position = position;
        return convertView;
    }

    static class ViewHolder {
        /**
         * Index of the store this row shows, or -1 while no store is to receive typed text.
         */
        private int position = -1;
        private ListView lv_goods;
        private View ll_deliver;
        private TextView tv_deliver;
        private EditText et_msg;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
