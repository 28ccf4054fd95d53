/*
 * Lists flash-sale goods one per row and switches every row between a buy mode and a reminder mode
 * using the adapter-wide type field. Type 1, the default, shows sale progress and a buy or
 * sold-out button; any other value hides the sale block and shows a remind or reminded button
 * chosen from the item's is_remind value. Rows pick up a new type only when they are bound again,
 * so callers must refresh the adapter after setType, while the button's click handler reads type
 * at tap time. Row and button taps are passed to the DoActionInterface with the row position and
 * are ignored while no listener is set.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.SecKillGoodsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

public class TimeLimitGoodsRecyclerAdapter extends RecyclerView.Adapter<TimeLimitGoodsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SecKillGoodsBean.DataBean.GoodsListBean> list;
    private DoActionInterface doActionInterface;
    /**
     * Mode selector read both while binding and on each button tap; 1 selects buy mode and every
     * other value selects reminder mode.
     */
    private int type = 1;
    public interface DoActionInterface {
        void doChoseAction(int position);
        void doMindAction(int position);//提醒
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public TimeLimitGoodsRecyclerAdapter(Context context, List<SecKillGoodsBean.DataBean.GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // When SomeUtil.isStrNormal returns true for the thumbnail value, the bundled default icon
        // is shown and Glide is not called; otherwise the thumbnail is loaded through
        // GlideImageLoader.
        if (SomeUtil.isStrNormal(list.get(position).getGoods_thumb())){
            holder.ivImg.setImageResource(R.mipmap.icon_default);
        }else {
            GlideImageLoader.getInstance().displayImage(context,list.get(position).getGoods_thumb(),holder.ivImg,true,0,0);
        }
        holder.tvName.setText(list.get(position).getGoods_name());
        // The flash price is set as given, while the original price below goes through the
        // price_format resource.
        holder.tvPrice.setText(list.get(position).getFlash_price());
        holder.tv_oldprice.setText(context.getString(R.string.price_format,list.get(position).getGoods_price()));
        if ("1".equals(list.get(position).getGoods_type())){
            holder.llLabel.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.VISIBLE);
        }else {
            holder.llLabel.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llLabel, View.GONE);
        }
        if (type == 1){
            holder.ll_sale.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_sale, View.VISIBLE);
            // Buyability compares the two parsed counts, each passed with 0 as the second
            // argument; e.g. buy_num 30 against goods_num 50 keeps the buy button, while both
            // coming out as 0 gives 0 < 0, false, so the row shows as sold out with "0件已抢光".
            int buy_num = SomeUtil.strToInt(list.get(position).getBuy_num(),0);
            if (buy_num < SomeUtil.strToInt(list.get(position).getGoods_num(),0)){
                holder.tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_btn.setText("马上抢");
                holder.tv_btn.setBackgroundResource(R.drawable.shape_shop_fllow_n);
                holder.pb.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.pb, View.VISIBLE);
                // The progress bar and the sold text both use buy_ratio as a whole-number
                // percentage, separate from the two counts compared above.
                holder.pb.setProgress(SomeUtil.strToInt(list.get(position).getBuy_ratio(),0));
                holder.tv_sale.setText("已售" + SomeUtil.strToInt(list.get(position).getBuy_ratio(),0) + "%");
                holder.tv_sale.setTextColor(context.getResources().getColor(R.color.word_color3));
            }else {
                holder.tv_btn.setTextColor(context.getResources().getColor(R.color.word_color3));
                holder.tv_btn.setText("已售罄");
                holder.tv_btn.setBackgroundResource(R.drawable.shape_shop_fllow_s);
                holder.pb.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.pb, View.GONE);
                holder.tv_sale.setText(buy_num +"件已抢光");
                holder.tv_sale.setTextColor(context.getResources().getColor(R.color.word_color3));
            }
        }else {
            // INVISIBLE keeps the sale block's space, so the row keeps the same height and layout
            // in both modes.
            holder.ll_sale.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_sale, View.INVISIBLE);
            if ("1".equals(list.get(position).getIs_remind())){
                holder.tv_btn.setTextColor(context.getResources().getColor(R.color.index_price));
                holder.tv_btn.setText("已提醒");
                holder.tv_btn.setBackgroundResource(R.drawable.shape_timelimit_remind_s);
            }else {
                holder.tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_btn.setText("提醒我");
                holder.tv_btn.setBackgroundResource(R.drawable.shape_timelimit_remind_n);
            }
        }
        // A tap anywhere on the row opens the item in either mode.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (doActionInterface != null){
                    doActionInterface.doChoseAction(position);
                }
            }
        });
        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button action is chosen from type at tap time: buy mode reuses doChoseAction
                // and reminder mode calls doMindAction.
                if (type == 1){
                    if (doActionInterface != null){
                        doActionInterface.doChoseAction(position);
                    }
                }else {
                    if (doActionInterface != null){
                        doActionInterface.doMindAction(position);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.adapter_timelimit_goods,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; otherwise there is one row per list entry.
        return list == null || list.size() == 0 ? 0 : list.size() ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlImg;
        LinearLayout llItem;
        ImageView ivImg;
        TextView tvName;
        TextView tvPriceUnit;
        TextView tvPrice;
        TextView tv_oldprice;
        TextView tv_btn;
        TextView tv_sale;
        LinearLayout ll_sale;
        LinearLayout llLabel;
        ProgressBar pb;
        View viewDivider;
        View view_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            rlImg = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            // Image size in pixels from CommonUtil.getWidthForScreen with fixed float arguments,
            // used as both width and height so the image box is square.
            int rl_img = CommonUtil.getWidthForScreen(new SoftReference<Context>(context),
                    new SoftReference<Float>(37f),new SoftReference<Float>(100f),new SoftReference<Float>(338f));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rl_img,rl_img);
            rlImg.setLayoutParams(params);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_oldprice.getPaint().setAntiAlias(true);//抗锯齿
            // OR-ing the strike-through flag into the current paint flags keeps anti-aliasing and
            // any other flags while crossing out the original price.
            tv_oldprice.getPaint().setFlags(tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            pb = (ProgressBar) itemView.findViewById(R.id.pb);
            viewDivider = itemView.findViewById(R.id.view_divider);
            // The divider spans the screen width minus the image size and 22dp, and it is
            // right-aligned and 0.5dp high, so it leaves that much space free on its left.
            int width = context.getResources().getDisplayMetrics().widthPixels -
                    (rl_img + CommonUtil.dip2px(new SoftReference<Context>(context),new SoftReference<Float>(22f)));
            int height = CommonUtil.dip2px(new SoftReference<Context>(context),new SoftReference<Float>(0.5f));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width,height);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewDivider.setLayoutParams(params1);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ll_sale = (LinearLayout) itemView.findViewById(R.id.ll_sale);
            llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
        }
    }
}
