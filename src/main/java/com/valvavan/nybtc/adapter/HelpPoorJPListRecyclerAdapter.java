/*
 * Binds product items to card rows showing a wide image, name, price, funds raised, buyer count
 * and like count. Each holder fixes the image height at 180/345 of the screen-based width from
 * CommonUtil. Taps on the like area go to the DoActionInterface listener as doLikeAction, and taps
 * on the whole card go to it as doHelpAction, each with the bound position. If no listener is set,
 * taps do nothing.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HelpPoorGetJinPinListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class HelpPoorJPListRecyclerAdapter extends RecyclerView.Adapter<HelpPoorJPListRecyclerAdapter.ViewHolder> {


    public interface DoActionInterface {

        public void doLikeAction(int position);

        public void doHelpAction(int position);
    }

    private Context context;
    private List<HelpPoorGetJinPinListBean.DataBean.ListBean> list;


    public HelpPoorJPListRecyclerAdapter(Context context, List<HelpPoorGetJinPinListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_help_poor_jp_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The thumbnail loads only when isStrNormal returns false for its URL; otherwise the
        // default icon is shown.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb(), holder.iv, true, 0, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_default);
        }


        holder.tvName.setText(list.get(position).getGoodsName());
        // The price is shown after a yuan sign and a space, exactly as the bean returns it, with
        // no formatting.
        holder.tv_price.setText("¥ " + list.get(position).getGoodsPrice());

        // Concatenating with an empty string always hands text to setText, whatever type the
        // getter returns. A bare int would instead be read as a resource id.
        holder.tv_has_founded.setText("" + list.get(position).getFundsRaised());
        holder.tv_people_count.setText("" + list.get(position).getOrderMemberCount());
        holder.tv_like_count.setText("" + list.get(position).getLikeNum());

        // The position is the value captured at bind time, so it can differ from the row's current
        // position if the list changes without a rebind.
        holder.ll_like_them.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (doActionInterface != null) {
                doActionInterface.doLikeAction(position);
            }
        });

        holder.ll_container.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (doActionInterface != null) {
                doActionInterface.doHelpAction(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView iv;
        private TextView tvName, tv_price, tv_has_founded, tv_people_count, tv_like_count;
        private LinearLayout ll_like_them, ll_help_them, ll_container;

        public ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            // The height is w*180/345 with the multiplication done first, so integer division
            // loses little. For w = 700 this gives 365, whereas dividing first (700/345*180) would
            // give 360.
            int w = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(20f), null, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w * 180 / 345);
            iv.setLayoutParams(layoutParams);

            tvName = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_has_founded = view.findViewById(R.id.tv_has_founded);
            tv_people_count = view.findViewById(R.id.tv_people_count);
            tv_like_count = view.findViewById(R.id.tv_like_count);
            ll_like_them = view.findViewById(R.id.ll_like_them);
            ll_help_them = view.findViewById(R.id.ll_help_them);
            ll_container = view.findViewById(R.id.ll_container);
        }
    }


    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
