/*
 * Binds the goods of one order into list rows showing name, spec, quantity, price and thumbnail,
 * plus a label for goods type "1" and an after-sale button. The caller sets the flag
 * isCanSaleAfter and the store name on the adapter, and both apply to every row. When the flag is
 * true, a row whose after-sales status is not "1" gets a button. That button builds an
 * AfterSaleBean list item from the goods and the store name and starts
 * ApplyAfterSaleOneStepActivity with it. Row views are reused through a ViewHolder kept in each
 * row's tag.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.aftersale.ApplyAfterSaleOneStepActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.AfterSaleBean;
import com.valvavan.nybtc.vo.MineAllOrderBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 我的-我的订单-全部-item的adapter
 */
public class MyOrderItemAdapter extends BaseAdapter {
    private List<MineAllOrderBean.DataBean.OrderListBean.ListBean.OrderGoodsBean> list;
    private Context context;
   /**
    * The store name is copied into every after-sale bean built here. It is null if setStorename
    * was never called.
    */
   private String storename;
    /**
     * Defaults to false, so after-sale buttons stay hidden until setCanSaleAfter(true) is called.
     * It is read during each getView, so rows already on screen change only when they are bound
     * again.
     */
    private boolean isCanSaleAfter;

    public boolean isCanSaleAfter() {
        return isCanSaleAfter;
    }

    public void setCanSaleAfter(boolean canSaleAfter) {
        isCanSaleAfter = canSaleAfter;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public MyOrderItemAdapter(Context context, List<MineAllOrderBean.DataBean.OrderListBean.ListBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView and getItem are never asked for a row.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with a null parent and its holder is stored in the tag. Reused
        // rows then take the holder from the tag instead of repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myorder_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            viewHolder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.llLabel = (LinearLayout) convertView.findViewById(R.id.ll_label);
            viewHolder.tv_saleafter = (TextView) convertView.findViewById(R.id.tv_saleafter);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_des.setText(list.get(position).getGoods_name());
        // The spec is shown only when SomeUtil.isStrNormal returns false. Otherwise it is cleared,
        // so a recycled row does not keep another item's spec.
        if (!SomeUtil.isStrNormal(list.get(position).getSpec_name())) {
            viewHolder.tv_weight.setText(list.get(position).getSpec_name());
        } else {
            viewHolder.tv_weight.setText("");
        }
        // Quantity and price go through the goods_num and price_format resource strings, with the
        // raw bean values as format arguments.
        viewHolder.tv_num.setText(context.getString(R.string.goods_num, list.get(position).getGoods_num()));
        viewHolder.tv_money.setText(context.getString(R.string.price_format, list.get(position).getGoods_price()));
        // The thumbnail is loaded through GlideImageLoader only when isStrNormal returns false.
        // Otherwise the default icon is set, which also replaces any image left on a recycled
        // view.
        if (!SomeUtil.isStrNormal(list.get(position).getGoods_thumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb()
                    , viewHolder.iv_pic, true, 0, 0);
        } else {
            viewHolder.iv_pic.setImageResource(R.mipmap.icon_default);
        }

        // The label appears only for goods type "1". Both branches set visibility so recycled rows
        // are reset.
        if ("1".equals(list.get(position).getGoods_type())) {
            viewHolder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.llLabel, View.VISIBLE);
        } else {
            viewHolder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llLabel, View.GONE);
        }
        // This flag belongs to the adapter, so every row of the order shows or hides the button
        // together.
        if (isCanSaleAfter){
            viewHolder.tv_saleafter.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_saleafter, View.VISIBLE);
            // Status "1" gets the ApplyForAfterSale_ed text, and any earlier click listener is
            // cleared.
            if("1".equals(list.get(position).getAfter_sales_status())){
                viewHolder.tv_saleafter.setText(context.getString(R.string.ApplyForAfterSale_ed));
                viewHolder.tv_saleafter.setOnClickListener(null);
            }else{
                viewHolder.tv_saleafter.setText(context.getString(R.string.ApplyForAfterSale));
                viewHolder.tv_saleafter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The status is checked again at click time because it may have changed
                        // since the row was bound.
                        if(!"1".equals(list.get(position).getAfter_sales_status())){
                            // Builds the after-sale item from this goods row: the store name comes
                            // from the adapter, and rec_id, name, quantity, thumbnail and spec
                            // come from the goods. Every other field keeps its default value.
                            AfterSaleBean.DataBean.DatelistBean.ListBean bean=new AfterSaleBean.DataBean.DatelistBean.ListBean();
                            bean.setStore_name(storename);
                            bean.setRec_id(list.get(position).getRec_id());
                            bean.setGoods_name(list.get(position).getGoods_name());
                            bean.setGoods_num(list.get(position).getGoods_num());
                            bean.setGoods_thumb(list.get(position).getGoods_thumb());
                            bean.setSpec_name(list.get(position).getSpec_name());
                            Intent intent = new Intent();
                            intent.setClass(context, ApplyAfterSaleOneStepActivity.class);
                            // The bean goes to the next screen under the key "data".
                            intent.putExtra("data", bean);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }else{
            viewHolder.tv_saleafter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.tv_saleafter, View.GONE);
        }
        return convertView;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter; it holds only the views found
     * in adapter_myorder_item.
     */
    static class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_des;
        private TextView tv_weight;
        private TextView tv_num;
        private TextView tv_money;
        private LinearLayout llLabel;
        private TextView tv_saleafter;
    }


    private DoActionInterface doActionInterface;

    /**
     * 点击选择回调接口
     */
    public interface DoActionInterface {
        public void doChoseAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
