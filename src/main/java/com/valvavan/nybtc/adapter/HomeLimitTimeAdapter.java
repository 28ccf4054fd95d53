/*
 * Lists limited-time discounted goods, each row showing a name, discounted and struck-through
 * original prices, a thumbnail and a positive-rating percentage, followed by one trailing "see
 * more" cell. getCount adds one row for that cell, and getView switches between the item layout
 * and the "see more" text by comparing the position with the list size. Cell sizes are computed
 * once, when a view is inflated, from the screen width through CommonUtil plus a fixed 72dp
 * height; recycled views keep those sizes. splitDot trims the rating to its whole-number part for
 * display.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.valvavan.nybtc.util.CommonUtil;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.HomeLimitTimesBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.SoftReference;
import java.util.List;

//首页限时折扣
public class HomeLimitTimeAdapter extends BaseAdapter {
    private Context context;

    private List<HomeLimitTimesBean.DataBean.LimitGoodsBean> list;
    private DoActionInterface doActionInterface;

    public HomeLimitTimeAdapter(Context context,List<HomeLimitTimesBean.DataBean.LimitGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list==null||list.size()==0){
            return 0;
        }else{
            // One extra row for the trailing "see more" cell; for example 4 goods give 5 rows, and
            // position 4 shows "see more". An empty or null list gives 0 rows.
            return list.size()+1;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v;
        ViewHolder holder;
        // Sizing and view lookups run only for a newly inflated cell; a recycled cell takes its
        // holder back from the tag and keeps the sizes it was given.
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_home_limit_time, null);

            holder = new ViewHolder();

            holder.rootView = v.findViewById(R.id.root_view);
            holder.ll_all = v.findViewById(R.id.ll_all);  //调整总体尺寸

            holder.rl_iv = v.findViewById(R.id.rl_iv);
            // heightPX is 72dp converted to pixels; the cell is size wide and size+heightPX tall,
            // with a square image area of size on top.
            int heightPX = CommonUtil.dip2px(new SoftReference<Context>(context),new SoftReference<Float>(72f));

            int size = CommonUtil.getWidthForScreen(new SoftReference<Context>(context),new SoftReference<Float>(18f), new SoftReference<Float>(2f), new SoftReference<Float>(7f)); //整体宽度
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(size,size + heightPX);
            holder.ll_all.setLayoutParams(llParam);

            LinearLayout.LayoutParams rlParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            holder.rl_iv.setLayoutParams(rlParam);


            holder.iv = v.findViewById(R.id.iv);
            holder.tvName = v.findViewById(R.id.tv_name);
            holder.tvPrice = v.findViewById(R.id.tv_price);
            holder.tvUnprice = v.findViewById(R.id.tv_unprice);
            holder.goodsComment = v.findViewById(R.id.goods_comment);

            holder.tv_seemore = v.findViewById(R.id.tv_seemore);

            // The "see more" text is as tall as a whole item cell so that the trailing cell lines
            // up with the items.
            LinearLayout.LayoutParams seemorellParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPX+size);
            holder.tv_seemore.setLayoutParams(seemorellParam);

            holder.v_diver = v.findViewById(R.id.v_diver);
            holder.ll_item = v.findViewById(R.id.ll_item);

            v.setTag(holder);
        }else{
            v = view;
            holder = (HomeLimitTimeAdapter.ViewHolder) v.getTag();
        }


        // Because views are recycled between item rows and the "see more" row, both branches set
        // the visibility of ll_item and tv_seemore.
        if(i==list.size()){
            holder.ll_item.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_item, View.GONE);
            holder.tv_seemore.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_seemore, View.VISIBLE);
        }else{
            holder.ll_item.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_item, View.VISIBLE);
            holder.tv_seemore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_seemore, View.GONE);
            // The divider is hidden only under the last real item; for example with 3 goods,
            // positions 0 and 1 show it and position 2 does not.
            if(i==list.size()-1){
                holder.v_diver.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.v_diver, View.GONE);
            }else{
                holder.v_diver.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.v_diver, View.VISIBLE);
            }

            holder.tvName.setText(list.get(i).getGoods_name());
            holder.tvPrice.setText(String.format(context.getString(R.string.price_format), list.get(i).getFlash_price()));
            holder.tvUnprice.setText(String.format(context.getString(R.string.price_format), list.get(i).getGoods_price()));

            // setFlags replaces all paint flags with strike-through plus anti-aliasing, and it
            // runs on every bind so that a recycled view always keeps the strike-through.
            holder.tvUnprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
            holder.tvUnprice.getPaint().setAntiAlias(true);

            if (!SomeUtil.isStrNormal(list.get(i).getGoods_thumb())) {
                String img = list.get(i).getGoods_thumb();
                GlideImageLoader.getInstance().displayImage(context, img, holder.iv, true, 0, 0);
            } else {
                // Clears the image when SomeUtil.isStrNormal returns true, so a recycled row does
                // not keep the previous row's picture.
                holder.iv.setImageDrawable(null);
            }
            if(!SomeUtil.isStrNormal(list.get(i).getGood_reputation())){
                // The rating is shown without decimals, for example "97.5" displays as 好评率97%;
                // when isStrNormal returns true, 0% is shown.
                holder.goodsComment.setText("好评率"+ splitDot( list.get(i).getGood_reputation())+"%");
            }else{
                holder.goodsComment.setText("好评率0%");
            }

        }
        return v;
    }

    /**
     * Returns the text before the first dot when a dot appears after the first character: "97.5"
     * gives "97", "98" stays "98", and ".5" is returned unchanged because its dot is at index 0.
     * It returns "" when isStrNormal returns true.
     */
    private String splitDot(String good_reputation) {
        //去掉小数点后面的
        String result = "";
        if(!SomeUtil.isStrNormal(good_reputation)){
            result = good_reputation;
            if(good_reputation.indexOf(".")>0){
                result = good_reputation.split("\\.")[0];
            }

        }

        return result;
    }


    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    public interface DoActionInterface{
        public void doChoseAction(int position);
    }

    static class ViewHolder{
        private LinearLayout rootView,ll_item,ll_all;
        private ImageView iv;
        private RelativeLayout rl_iv;
        private TextView tvName,tvPrice,tvUnprice,tv_seemore,goodsComment;
        private View v_diver;
    }
}
