/*
 * Binds FarmApply1Bean list entries to RecyclerView rows showing goods thumbnail, name, price and
 * farm name. Each onBindViewHolder call fills the views found once in ViewHolder and replaces all
 * three click listeners, each closing over the bound position and reading the list only when
 * tapped. The add-to-cart listener reaches the outside through the DoActionInterface set by
 * setDoActionInterface, while the other two start activities from the stored context.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.browser.BrowserActivity;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.FarmApply1Bean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * Shows goods in farm-apply rows. Tapping the farm link opens that farm's detail, tapping the
 * row opens the goods detail, and the cart mark hands the row to doAddAction.
 */
public class FarmApplyRecyclerAdapter extends RecyclerView.Adapter<FarmApplyRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept as given, not copied; callers that change it must notify the adapter.
     */
    private List<FarmApply1Bean.DataBean.ListBean> list;
    private DoActionInterface doActionInterface;

    public FarmApplyRecyclerAdapter(Context context, List<FarmApply1Bean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.adapter_item_farm_apply, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Thumbnails for which SomeUtil.isStrNormal returns false go through GlideImageLoader;
        // other rows get the default icon so a recycled row never keeps an old image.
        if (!SomeUtil.isStrNormal(list.get(position).getGoodsThumb())) {
            GlideImageLoader.getInstance().displayImage(context, list.get(position).getGoodsThumb(), holder.iv, true, 3, 0);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_default);
        }
        holder.tv_title.setText(list.get(position).getGoodsName());
        // Appending "" turns the price into a String; a bare int passed to setText would be taken
        // as a string resource id.
        holder.tv_price.setText(list.get(position).getGoodsPrice()+"");
        holder.tv_farm_name.setText(list.get(position).getFarmName());
        // Listeners are set anew on every bind so a recycled holder acts on its new position
        // instead of the one it was first bound to.
        holder.tv_enter_farm.setOnClickListener(view -> {
            // Reports the click to the GrowingIO VdsAgent before the app's own handling; the same
            // call opens the other two listeners.
            VdsAgent.lambdaOnClick(view);
            BrowserActivity.toFarmDetail(context,list.get(position).getFarmId());
        });
        holder.iv_add_cart.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // Taps do nothing until setDoActionInterface has been given a listener.
            if (doActionInterface != null) doActionInterface.doAddAction(position);
        });
        holder.rl_container.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Intent intent = new Intent(context, GoodDetailActivity.class);
            // Both ids are put as Strings, so the receiving side has to read them with
            // getStringExtra.
            intent.putExtra("good_id", "" + list.get(position).getGoodsId());
            intent.putExtra("store_id", "" + list.get(position).getStoreId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public interface DoActionInterface {
        void doAddAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView iv_add_cart;
        private TextView tv_title, tv_price, tv_farm_name, tv_enter_farm;
        private RelativeLayout rl_container;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_farm_name = (TextView) itemView.findViewById(R.id.tv_farm_name);
            tv_enter_farm = (TextView) itemView.findViewById(R.id.tv_enter_farm);
            rl_container = itemView.findViewById(R.id.rl_container);
            iv_add_cart = itemView.findViewById(R.id.iv_add_cart);
        }
    }
}
