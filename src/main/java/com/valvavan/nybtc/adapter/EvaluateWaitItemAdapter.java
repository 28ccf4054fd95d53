/*
 * Fills one order's goods lines in a list: name, thumbnail, spec text, formatted price, quantity,
 * and a label shown only for goods type "1". Views are reused through a ViewHolder kept in the
 * view's tag, and every field is rebound on each getView. A tap on a line reports
 * doChoseAction(parentposition, position), so setDoActionInterface must supply the outer row index
 * together with the callback. That call is normally made by the outer adapter before the list is
 * attached.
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
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.MineCommentWaitBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class EvaluateWaitItemAdapter extends BaseAdapter {

    private Context context;
    private List<MineCommentWaitBean.DataBean.OrderGoodsBean> list;

    public EvaluateWaitItemAdapter(Context context, List<MineCommentWaitBean.DataBean.OrderGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not goods ids.
        return position;
    }


    /**
     * Index of the outer order row that owns this list; it stays 0 until setDoActionInterface sets
     * it.
     */
    private int parentposition = 0;
    private boolean isDelete = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its children looked up only when nothing is recycled; otherwise
        // the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_wait_item, null);
            holder = new ViewHolder();
            holder.iv_goodpic = convertView.findViewById(R.id.iv_goodpic);
            holder.tv_gooddes = convertView.findViewById(R.id.tv_gooddes);
            holder.tv_goodguige = convertView.findViewById(R.id.tv_goodguige);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_goodprice = convertView.findViewById(R.id.tv_goodprice);
            holder.tv_goodprice_end = convertView.findViewById(R.id.tv_goodprice_end);
            holder.llItem = convertView.findViewById(R.id.ll_item);
            holder.llLabel = convertView.findViewById(R.id.ll_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_gooddes.setText(list.get(position).getGoods_name());
        // An empty or null thumbnail falls back to the default icon, so a recycled view never
        // shows another line's picture.
        if (!TextUtils.isEmpty(list.get(position).getGoods_thumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb(), holder.iv_goodpic, true, 0, 0);
        } else {
            holder.iv_goodpic.setImageResource(R.mipmap.icon_default);
        }

        // The spec text is shown only when SomeUtil.isStrNormal rejects it. Otherwise the field is
        // cleared so the recycled view does not keep old text.
        if (!SomeUtil.isStrNormal(list.get(position).getSpec_name())) {
            holder.tv_goodguige.setText(list.get(position).getSpec_name());
        } else {
            holder.tv_goodguige.setText("");
        }
        // The price goes through the price_format string resource rather than being shown raw.
        holder.tv_goodprice.setText(context.getString(R.string.price_format, list.get(position).getGoods_price()));
        // The quantity gets an "X" prefix: a count of 3 shows as "X3".
        holder.tv_num.setText("X" + list.get(position).getGoods_num());

        // Calling equals on the literal keeps a null goods type from throwing; any value other
        // than "1" hides the label.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.llLabel, View.GONE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null) {
                    // parentposition is read when the tap happens, so it reports whatever outer
                    // row was last set.
                    doActionInterface.doChoseAction(parentposition, position);
                }
            }
        });
        return convertView;
    }

    /**
     * The owning row index and the callback are set together because every click needs both.
     */
    public void setDoActionInterface(int position, DoActionInterface doActionInterface) {
        this.parentposition = position;
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    static class ViewHolder {
        private ImageView iv_goodpic;
        private TextView tv_gooddes;
        private TextView tv_goodguige;
        private TextView tv_num;
        private TextView tv_goodprice;
        private TextView tv_goodprice_end;
        private LinearLayout llItem;
        private LinearLayout llLabel;
    }

    public interface DoActionInterface {
        /**
         * position is the outer order row; chilPosition is the goods line within it.
         */
        void doChoseAction(int position, int chilPosition);
    }

}
