/*
 * Feeds FarmBean list entries into RecyclerView rows, each showing a cover image and a project
 * title. RecyclerView calls getItemCount for the row count, onCreateViewHolder to inflate a row
 * and look up its views once in ViewHolder, and onBindViewHolder to fill those views for a
 * position. A DoActionInterface listener can be stored through setDoActionInterface.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.FarmBean;

import java.util.List;

public class FarmApplayRVAdapter extends RecyclerView.Adapter<FarmApplayRVAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in, not copied, so changes to it need a notify call on the
     * adapter before RecyclerView shows them.
     */
    private List<FarmBean.DataBean.ListBean> list;
    private DoActionInterface doActionInterface;

    public FarmApplayRVAdapter(Context context, List<FarmBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // to the row.
        View inflate = View.inflate(context, R.layout.adapter_hyh_flash_news, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A cover for which SomeUtil.isStrNormal returns false is loaded through GlideImageLoader;
        // otherwise the default icon is set, which also replaces any image left over from a
        // recycled row.
        if(!SomeUtil.isStrNormal(list.get(position).getCover())){
            GlideImageLoader.getInstance().displayImage(context,list.get(position).getCover(),holder.iv,true,3,0);
        }else{
            holder.iv.setImageResource(R.mipmap.icon_default);
        }
        holder.tv_title.setText(list.get(position).getProject_title());
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows; a list of 5 gives 5.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
        void doAddAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_title, tv_location, tv_date, tv_enter_farm,tv_price;
        private ImageView iv_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_enter_farm = (TextView) itemView.findViewById(R.id.tv_enter_farm);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_cart = itemView.findViewById(R.id.iv_cart);
        }
    }
}
