/*
 * Binds a list of shop entries into RecyclerView rows, each showing the shop name, a sales count,
 * up to three goods thumbnails and an enter-shop button. onCreateViewHolder inflates the row, and
 * the ViewHolder sizes the three thumbnail containers to one square width. onBindViewHolder then
 * fills the row from the entry at the bound position. The type field, set through setType before
 * binding, chooses which goods list of the entry feeds the thumbnails: 0 reads getStore_goods, and
 * any other value reads getGoods_list. Tapping a thumbnail starts GoodDetailActivity with that
 * good's id, and tapping the button starts ShopActivity with the store id.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.activity.good.GoodDetailActivity;
import com.valvavan.nybtc.activity.home.ShopActivity;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.vo.GoodShopRecommendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class GoodShopRecyclerAdapter1 extends RecyclerView.Adapter<GoodShopRecyclerAdapter1.ViewHolder>{
    private Context context;
    /**
     * Backing data is held by reference as passed to the constructor, so changes to it show only
     * after the adapter is notified.
     */
    private List<GoodShopRecommendBean.DataBean.PageBean.ListBean> list ;
    /**
     * Selects the thumbnail source in onBindViewHolder: 0 means store_goods and anything else
     * means goods_list; it defaults to 0.
     */
    private int type = 0;

    /**
     * Stores the callback, replacing any earlier one; null is kept as given.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;
    /**
     * Callback contract whose four methods each receive an adapter position.
     */
    public interface DoActionInterface{
        public void doChoseAction(int position);
        public void doEditorAction(int position);
        public void doSetDefault(int position);
        public void doDeleteAction(int position);
    }
    /**
     * Keeps the context for inflating rows, loading images and starting activities. A null list is
     * accepted, because getItemCount then reports 0 rows.
     */
    public GoodShopRecyclerAdapter1(Context context, List<GoodShopRecommendBean.DataBean.PageBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Call before rows are bound, or notify the adapter afterwards, since rows already bound keep
     * the images from the previous type.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.recyclerview_goodshop_item1,null);
        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        // Null and empty both give 0 rows; for example, a list of 4 entries gives 4 rows.
        if(list!=null && list.size()!=0){
            return list.size();
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes list directly, so the list must still hold that index when binding
        // runs; store_sales is formatted into the SaledNum string resource.
        holder.tv_name.setText(list.get(position).getStore_name());
        holder.tv_saled.setText(context.getString(R.string.SaledNum,list.get(position).getStore_sales()));
        // Type 0 draws the thumbnails from getStore_goods, and every other type draws them from
        // getGoods_list.
        if(type == 0){
            //推荐的
            if(list.get(position).getStore_goods()!=null && list.get(position).getStore_goods().size()>0){
                // The loop with its switch walks the three fixed slots in order, and slot i is
                // filled only while i is below the goods count. For example, with 2 store goods,
                // slots 0 and 1 get thumbnails and listeners, while slot 2 takes the else branch
                // and is hidden.
                for(int i =0;i<3;i++){
                    switch (i){
                        case 0:
                            if(i < list.get(position).getStore_goods().size()){
                                // getGoods_thumb must be non-null here because trim is called on
                                // it; the trimmed string is the source the loader draws into iv1.
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getStore_goods().get(i).getGoods_thumb().trim(),holder.iv1,false,3,0);
                                holder.iv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        // The index is fixed at 0 and position is the value
                                        // captured at bind time, so the good id is read from the
                                        // list when the tap happens.
                                        intent.putExtra("good_id",list.get(position).getStore_goods().get(0).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                                // Each filled slot in the type 0 branch sets its price label to a
                                // fixed string.
                                holder.text1.setText("￥"+"12.1");
                            }else {
                                GlideImageLoader.getInstance().displayImage(context,"",holder.iv1,false,0,0);
                            }
                            break;
                        case 1:
                            if(i < list.get(position).getStore_goods().size()){
                                // recycled holders may have been hidden by an earlier binding
                                holder.rl_iv2.setVisibility(View.VISIBLE);
                                holder.text2.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getStore_goods().get(i).getGoods_thumb().trim(),holder.iv2,false,3,0);
                                holder.iv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id",list.get(position).getStore_goods().get(1).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                                holder.text2.setText("￥"+"12.3");
                            }else {
                                // INVISIBLE rather than GONE keeps the slot's space, so the
                                // remaining thumbnails stay where they are; each visibility change
                                // is also passed to VdsAgent.
                                holder.rl_iv2.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(holder.rl_iv2, View.INVISIBLE);
                                holder.text2.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(holder.text2, View.INVISIBLE);
                            }
                            break;
                        case 2:
                            if(i < list.get(position).getStore_goods().size()){
                                // recycled holders may have been hidden by an earlier binding
                                holder.rl_iv3.setVisibility(View.VISIBLE);
                                holder.text3.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getStore_goods().get(i).getGoods_thumb().trim(),holder.iv3,false,3,0);
                                holder.iv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id",list.get(position).getStore_goods().get(2).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                                holder.text3.setText("￥"+"13.3");
                            }else {
                                holder.rl_iv3.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(holder.rl_iv3, View.INVISIBLE);
                                holder.text3.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(holder.text3, View.INVISIBLE);
                            }
                            break;
                    }
                }
            }else {
                // With no store goods, all three images are cleared with an empty source,
                // listeners are removed and prices blanked. Slots 2 and 3 are made visible again,
                // so a recycled holder that hid them shows empty frames.
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv1,false,0,0);
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv2,false,0,0);
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv3,false,0,0);
                holder.iv1.setOnClickListener(null);
                holder.iv2.setOnClickListener(null);
                holder.iv3.setOnClickListener(null);
                holder.text1.setText("");
                holder.text2.setText("");
                holder.text3.setText("");
                holder.rl_iv2.setVisibility(View.VISIBLE);
                holder.text2.setVisibility(View.VISIBLE);
                holder.rl_iv3.setVisibility(View.VISIBLE);
                holder.text3.setVisibility(View.VISIBLE);
            }
        }else {
            //店铺里面的
            if(list.get(position).getGoods_list()!=null && list.get(position).getGoods_list().size()>0){
                // This is the same three-slot walk over goods_list. Unlike the type 0 branch, it
                // passes 0 instead of 3 to the loader and does not touch the price labels or
                // visibility.
                for(int i =0;i<3;i++){
                    switch (i){
                        case 0:
                            if(i < list.get(position).getGoods_list().size()){
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getGoods_list().get(i).getGoods_thumb().trim(),holder.iv1,false,0,0);
                                holder.iv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id",list.get(position).getGoods_list().get(0).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            }else {
                                GlideImageLoader.getInstance().displayImage(context,"",holder.iv1,false,0,0);
                            }
                            break;
                        case 1:
                            if(i < list.get(position).getGoods_list().size()){
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getGoods_list().get(i).getGoods_thumb().trim(),holder.iv2,false,0,0);
                                holder.iv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id",list.get(position).getGoods_list().get(1).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            }else {
                                // A missing second or third good clears the image and drops the
                                // old listener, so a recycled row does not open the good of the
                                // row it showed before.
                                GlideImageLoader.getInstance().displayImage(context,"",holder.iv2,false,0,0);
                                holder.iv2.setOnClickListener(null);
                            }
                            break;
                        case 2:
                            if(i < list.get(position).getGoods_list().size()){
                                GlideImageLoader.getInstance().displayImage(context,list.get(position).getGoods_list().get(i).getGoods_thumb().trim(),holder.iv3,false,0,0);
                                holder.iv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        Intent intent = new Intent(context, GoodDetailActivity.class);
                                        intent.putExtra("good_id",list.get(position).getGoods_list().get(2).getGoods_id());
                                        context.startActivity(intent);
                                    }
                                });
                            }else {
                                GlideImageLoader.getInstance().displayImage(context,"",holder.iv3,false,0,0);
                                holder.iv3.setOnClickListener(null);
                            }
                            break;
                    }
                }
            }else {
                // With an empty or null goods_list, all three thumbnail listeners are detached and
                // the three images cleared.
                holder.iv1.setOnClickListener(null);
                holder.iv2.setOnClickListener(null);
                holder.iv3.setOnClickListener(null);
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv1,false,0,0);
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv2,false,0,0);
                GlideImageLoader.getInstance().displayImage(context,"",holder.iv3,false,0,0);
            }
        }
        // The button listener is reassigned on every bind, so a recycled holder's button points at
        // the current entry; the store id is read from the list at tap time.
        holder.btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtra("shop_id",list.get(position).getStore_id());
                context.startActivity(intent);
            }
        });
    }
    /**
     * This is an inner, non-static class because its constructor reads the adapter's context
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_saled;
        private RelativeLayout rl_iv1;
        private RelativeLayout rl_iv2;
        private RelativeLayout rl_iv3;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private LinearLayout btn_in;
        public ViewHolder(View itemView) {
            super(itemView);
            // CommonUtil computes the square side length from the context and three constants,
            // once when the holder is created rather than on each bind.
            int width = CommonUtil.getWidthForScreen(new SoftReference<Context>(context) ,new SoftReference<Float>(36f) ,new SoftReference<Float>(109f),new SoftReference<Float>(355f));
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_saled = itemView.findViewById(R.id.tv_saled);
            rl_iv1 = itemView.findViewById(R.id.rl_iv1);
            rl_iv2 = itemView.findViewById(R.id.rl_iv2);
            rl_iv3 = itemView.findViewById(R.id.rl_iv3);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            iv1 = itemView.findViewById(R.id.iv1);
            // One LayoutParams instance is shared by all three thumbnail containers, so each
            // becomes width by width, and mutating that object changes the parameters of all
            // three.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,width);
            rl_iv1.setLayoutParams(layoutParams1);
            iv2 = itemView.findViewById(R.id.iv2);
            rl_iv2.setLayoutParams(layoutParams1);
            iv3 = itemView.findViewById(R.id.iv3);
            rl_iv3.setLayoutParams(layoutParams1);
            btn_in = itemView.findViewById(R.id.btn_in);
        }
    }
}
