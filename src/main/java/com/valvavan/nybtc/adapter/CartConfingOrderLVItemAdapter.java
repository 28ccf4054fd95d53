/*
 * Fills a list of confirm-order goods rows from cart item beans, using the convertView and tag
 * holder pattern so each inflated row looks up its child views once. Each row shows the picture,
 * name and label from the item's goods info, then the spec name and spec price from its spec price
 * info, along with the item's quantity. A DoActionInterface can be registered through
 * setDoActionInterface.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.CartSettleBean;

import java.util.List;

public class CartConfingOrderLVItemAdapter extends BaseAdapter {
    private Context context;
    private List<CartSettleBean.DataBean.CartMapListBean.CartListBean> list;
    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doChoseAction(int pos);
    }

    public CartConfingOrderLVItemAdapter(Context context, List<CartSettleBean.DataBean.CartMapListBean.CartListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, though getItem still reads the list directly.
        if (null != list && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row index, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows reach this branch; reused rows take their holder from the tag. With a
            // null parent the XML root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_confingorder_goodsitem, null);
            holder = new ViewHolder();

            holder.iv_goodpic = (ImageView) convertView.findViewById(R.id.iv_goodpic);

            holder.tv_gooddes = (TextView) convertView.findViewById(R.id.tv_gooddes);
            holder.tv_goodguige = (TextView) convertView.findViewById(R.id.tv_goodguige);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_goodprice = (TextView) convertView.findViewById(R.id.tv_goodprice);
            holder.tv_goodprice_end = (TextView) convertView.findViewById(R.id.tv_goodprice_end);
            holder.llLabel = convertView.findViewById(R.id.ll_label);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Missing goods info blanks the picture, name, price and label so a recycled row keeps
        // none of its earlier values.
        if (null != list.get(position).getGoodsInfo()) {
            // An empty thumb URL shows the default icon instead of starting a load.
            if (!TextUtils.isEmpty(list.get(position).getGoodsInfo().getGoods_thumb())) {
                GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsInfo().getGoods_thumb(), holder.iv_goodpic, true, 0, 0);
            } else {
                holder.iv_goodpic.setImageResource(R.mipmap.icon_default);
            }
            holder.tv_gooddes.setText(list.get(position).getGoodsInfo().getGoods_name());
            holder.tv_goodprice.setText(list.get(position).getGoods_price());
            if ("1".equals(list.get(position).getGoodsInfo().getGoods_type())) {
                holder.llLabel.setVisibility(View.VISIBLE);
            } else {
                holder.llLabel.setVisibility(View.GONE);
            }
        } else {
            holder.iv_goodpic.setImageResource(R.mipmap.icon_default);
            holder.tv_gooddes.setText("");
            holder.tv_goodprice.setText("");
            holder.llLabel.setVisibility(View.GONE);
        }
        // This runs after the goods price is set, so a present spec price replaces it; with no
        // spec info the goods price, or the blank set above, stays.
        if (null != list.get(position).getGoodsSpecPriceInfo()) {
            holder.tv_goodguige.setText(list.get(position).getGoodsSpecPriceInfo().getSpecItemName());
            holder.tv_goodprice.setText(list.get(position).getGoodsSpecPriceInfo().getSpecPrice());
        } else {
            holder.tv_goodguige.setText("");
        }
        // The quantity is turned into a string before it fills the goods_num format.
        holder.tv_num.setText(context.getString(R.string.goods_num, (list.get(position).getGoods_num() + "")));
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_goodpic;
        private TextView tv_gooddes, tv_goodguige, tv_num, tv_goodprice, tv_goodprice_end;
        private LinearLayout llLabel;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
