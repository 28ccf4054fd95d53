/*
 * Feeds a list of recommended goods into an adapter-backed view, one row per RecommendListBean.
 * Each row shows the goods name, a price formatted with the price_format string, either a
 * thumbnail or a bundled placeholder, and a label that appears only for goods_type "1". The
 * caller's LayoutParams size every row's image container. A tap on a row's root view passes its
 * position to the DoActionInterface set through setDoActionInterface, which has to be registered
 * before rows are tapped.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.GoodsDetailBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//相关产品适配器
public class GoodsDetailRelevantAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDetailBean.DataBean.RecommendListBean> list;
    private LinearLayout.LayoutParams params;
    private int type = 0;


    public GoodsDetailRelevantAdapter(Context context, List<GoodsDetailBean.DataBean.RecommendListBean> list, LinearLayout.LayoutParams params) {
        this.context = context;
        this.list = list;
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int getCount() {
        // A null list and an empty list both give a count of zero.
        return list == null || list.size() == 0 ? 0 : list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_detail_relevant, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.rl_iv = convertView.findViewById(R.id.rl_iv);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPrice = convertView.findViewById(R.id.tv_price);
            holder.llLabel = convertView.findViewById(R.id.ll_label);
            // The params are applied only when a row is inflated, and recycled rows keep the size
            // they were given then, so every row shares the caller's params.
            holder.rl_iv.setLayoutParams(params);
            convertView.setTag(holder); // 缓存
        } else {
            holder = (ViewHolder) convertView.getTag(); // 重复使用这个对象
        }
        holder.tvName.setText(list.get(position).getGoods_name());
        holder.tvPrice.setText(String.format(context.getString(R.string.price_format), list.get(position).getGoods_price()));
        // When SomeUtil.isStrNormal returns false for the thumbnail, the URL is loaded; otherwise
        // the placeholder is set. Setting one or the other on every bind keeps a recycled row from
        // showing the previous item's image.
        if (!SomeUtil.isStrNormal(list.get(position).getGoods_thumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoods_thumb(), holder.iv, true, 0, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.index_shucai);
        }

        // The constant-first comparison treats a null goods_type as not "1". Both branches set the
        // visibility and mirror it to the GrowingIO VdsAgent, because a recycled row may carry the
        // previous item's state.
        if ("1".equals(list.get(position).getGoods_type())) {
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        } else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }
        // A fresh listener is attached on each bind, so the captured position matches the row's
        // current item rather than the one it was inflated for.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doActionInterface.doChoseAction(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout rootView;
        private RelativeLayout rl_iv;
        private ImageView iv;
        private TextView tvName;
        private TextView tvPrice;
        private LinearLayout llLabel;
    }

    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }
}
