/*
 * Binds each store in a shopping cart to one row showing its name, a coupon link, a store-level
 * select mark and a nested list of that store's goods. The nested list gets a fresh
 * CartListViewItemAdapter on every bind. That adapter is given this adapter's mode, the text from
 * setXuanPeiDes and the item callback, all tagged with the store's row position. setFlag picks the
 * mode. In normal mode the store mark comes from each good's goods_choose, and in delete mode from
 * each good's isDeleteSelect. getView writes that result back into the store bean, so the bean's
 * select flags match what was last drawn. The setters only take effect on the next bind, so
 * callers must refresh the list after changing them.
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
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.CartListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CartListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CartListBean.DataBean.CartStoreListBean> list;
    private DoActionInterface doActionInterface;
    private CartListViewItemAdapter.DoActionInterface doActionItemInterface;
    /**
     * Text passed unchanged to every nested item adapter; it stays empty until setXuanPeiDes is
     * called.
     */
    private String mXuanPeides = "";
    /**
     * false means normal mode and true means delete-selection mode; it decides which per-good flag
     * drives the select marks and whether coupons show.
     */
    private boolean isDelete = false;

    /**
     * 构造方法
     */
    public CartListViewAdapter(Context context, List<CartListBean.DataBean.CartStoreListBean> list) {
        this.context = context;
        this.list = list;
    }
    public void  setXuanPeiDes(String des){
        this.mXuanPeides = des;

    }
    public void  setFlag(boolean  flag){
        this.isDelete = flag;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is never asked for a row
        // of a null list.
        return list == null || list.size() == 0 ? 0 : list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids describe places in the list rather than
        // particular stores.
        return arg0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup  parent) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so child views are looked up
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cart, null);
            holder = new ViewHolder();
            holder.iv_chose_shop = (ImageView) convertView.findViewById(R.id.iv_chose_shop);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_name = (ImageView) convertView.findViewById(R.id.iv_name);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.mlv_goods = (MListView) convertView.findViewById(R.id.mlv_goods);
            holder.llStore= (LinearLayout) convertView.findViewById(R.id.ll_store);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!isDelete) {
            // The coupon link is shown only when the store has at least one coupon; it is set in
            // both cases so a recycled row never keeps the previous store's state.
            if (list.get(position).getCoupon_list() != null && list.get(position).getCoupon_list().size() > 0) {
                holder.tv_coupon.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_coupon, View.VISIBLE);
            } else {
                holder.tv_coupon.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_coupon, View.GONE);
            }
            if (list.get(position).getCart_list() != null && list.get(position).getCart_list().size() > 0) {
                int count = 0;
                // Counts the goods marked "1". For example, with three goods marked "1", "1", "0"
                // the count is 2, which is not 3, so the store is unselected; with all three
                // marked "1" it is selected.
                for (int i = 0; i < list.get(position).getCart_list().size(); i++) {
                    if ("1".equals(list.get(position).getCart_list().get(i).getGoods_choose())) {
                        count++;
                    }
                }
                if(count == list.get(position).getCart_list().size()){
                    // Storing the result in the bean lets callers read the store's selection
                    // without recounting its goods.
                    list.get(position).setSelect(true);
                    holder.iv_chose_shop.setSelected(true);
                }else{
                    list.get(position).setSelect(false);
                    holder.iv_chose_shop.setSelected(false);
                }
            }else{
                // A store with no goods, or with a null cart list, is always shown and stored as
                // unselected.
                list.get(position).setSelect(false);
                holder.iv_chose_shop.setSelected(false);
            }
            holder.iv_name.setVisibility(View.VISIBLE);
        } else {
            // In delete mode the coupon link is hidden whatever coupons exist.
            holder.tv_coupon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_coupon, View.GONE);
            if (list.get(position).getCart_list() != null && list.get(position).getCart_list().size() > 0) {
                int count = 0;
                for(int i = 0;i < list.get(position).getCart_list().size();i++){
                    // Same all-or-nothing rule as normal mode, but counting isDeleteSelect and
                    // storing into setSelectDelete, so the normal selection stays untouched.
                    if (list.get(position).getCart_list().get(i).isDeleteSelect()){
                        count++;
                    }
                }
                if(count == list.get(position).getCart_list().size()){
                    list.get(position).setSelectDelete(true);
                    holder.iv_chose_shop.setSelected(true);
                }else{
                    list.get(position).setSelectDelete(false);
                    holder.iv_chose_shop.setSelected(false);
                }
            }else{
                list.get(position).setSelectDelete(false);
                holder.iv_chose_shop.setSelected(false);
            }
            // INVISIBLE rather than GONE keeps the view's space, so the store name does not move
            // between modes.
            holder.iv_name.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(list.get(position).getStore_name());
        // The row position given here is what every nested callback reports as the parent
        // position.
        CartListViewItemAdapter itemAdapter = new CartListViewItemAdapter(context, list.get(position).getCart_list() ,isDelete,mXuanPeides);
        itemAdapter.setDoActionInterface(position,doActionItemInterface);
        holder.mlv_goods.setAdapter(itemAdapter);

        // Listeners are reattached on each bind so a recycled row reports its current position; a
        // click does nothing while no interface is set.
        holder.iv_chose_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null){
                    doActionInterface.doChoseAction(position);
                }
            }
        });

        holder.tv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null){
                    doActionInterface.doVoucherAction(position);
                }
            }
        });

        holder.llStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null){
                    doActionInterface.doStoreAction(position);
                }
            }
        });

        return convertView;
    }


    public void setDoActionInterface(DoActionInterface doActionInterface){
        this.doActionInterface = doActionInterface;
    }

    public void setDoActionItemInterface(CartListViewItemAdapter.DoActionInterface doActionItemInterface){
       this.doActionItemInterface = doActionItemInterface;
    }

    /**
     * Caches one row's child views so a rebind skips findViewById.
     */
    static class ViewHolder {
        private ImageView iv_chose_shop;
        private TextView tv_name;
        private ImageView iv_name;
        private TextView tv_coupon;
        private MListView mlv_goods;
        private LinearLayout llStore;
    }

    /**
     * Every method receives the index into this adapter's store list.
     */
    public interface DoActionInterface{
        /**店铺选择 操作方法**/
        void doChoseAction(int parentposition);
        /**代金券 操作方法**/
        void doVoucherAction(int parentposition);

        /**点击进入店铺 操作方法**/
        void doStoreAction(int position);
    }

}
