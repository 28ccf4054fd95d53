/*
 * Backs a home-page list of custom entries: each element of the list becomes a cell showing a
 * title and picture, and one extra trailing cell shows a "more" block instead. getCount reports
 * one more row than the list holds, and getView tells the trailing cell apart by comparing the
 * position with the list size. The two LayoutParams given to the constructor size every cell's
 * root and image frame. The visibility of the left and right edge views depends on the position,
 * which marks the first and last cells.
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
import com.valvavan.nybtc.vo.HomeHotCustomBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

//自定义首页列表
public class HomeCustomAdapter extends BaseAdapter {

    private Context context;

    private List<HomeHotCustomBean.DataBean.ListBean> list;
    private DoActionInterface doActionInterface;
    /**
     * Applied to the root of every inflated cell; the same instance is shared by all cells, so
     * changing it later resizes every row that uses it.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Applied to the image frame (rl_iv) of every cell, shared in the same way as params.
     */
    private RelativeLayout.LayoutParams paramscusomiv;

    public HomeCustomAdapter(Context context,List<HomeHotCustomBean.DataBean.ListBean> list,LinearLayout.LayoutParams params,RelativeLayout.LayoutParams paramscusomiv) {
        this.context = context;
        this.list = list;
        this.params = params;
        this.paramscusomiv = paramscusomiv;
    }

    /**
     * Reports list.size()+1 so that a trailing "more" cell follows the real items; for example 3
     * items give 4 rows, with position 3 being the "more" cell. A null or empty list gives 0 rows,
     * so not even the "more" cell appears.
     */
    @Override
    public int getCount() {
        if(list==null||list.size()==0){
            return 0;
        }else{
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

    /**
     * Builds a fresh cell, sizes it with the shared params, then sets every toggled view's
     * visibility explicitly. A new layout is inflated on each call, so nothing carries over from
     * an earlier bind.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new item view is inflated on every call; the passed view is not reused
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_home_custom, null);

        ViewHolder holder = new ViewHolder();

        holder.rootView = v.findViewById(R.id.root_view);
        holder.rootView.setLayoutParams(params);

        holder.rl_iv = v.findViewById(R.id.rl_iv);
        holder.rl_iv.setLayoutParams(paramscusomiv);

        holder.iv = v.findViewById(R.id.iv);
        holder.tvName = v.findViewById(R.id.tv_name);
        holder.vwLeft = v.findViewById(R.id.vw_left);
        holder.vwRight = v.findViewById(R.id.vw_right);
        holder.llMore = v.findViewById(R.id.ll_more);

        // Positions below list.size() are real items; the single position equal to list.size() is
        // the trailing "more" cell.
        if(i<list.size()){
            holder.tvName.setText(list.get(i).getTitle());
            // Converts the item's picture source into one string through SomeUtil; when
            // isStrNormal returns false it is loaded with Glide, otherwise the default icon is
            // shown.
            String picSrc = SomeUtil.getPicSrcListToStr(list.get(i).getPicture_src());
            if(!SomeUtil.isStrNormal(picSrc)) {
                GlideImageLoader.getInstance().displayImage(context,picSrc,holder.iv,true,0,0);
            } else {
                holder.iv.setImageResource(R.mipmap.icon_default);
            }
            // Each visibility change is also reported to the GrowingIO VdsAgent, so the setter and
            // the agent call stay paired.
            holder.llMore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llMore, View.GONE);
            holder.rl_iv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_iv, View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvName, View.VISIBLE);
        }else{
            holder.llMore.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llMore, View.VISIBLE);
            // The image frame and title are made INVISIBLE rather than GONE, so the "more" cell
            // keeps the same footprint as an item cell.
            holder.rl_iv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_iv, View.INVISIBLE);
            holder.tvName.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvName, View.INVISIBLE);
        }
        // The first cell shows only the left edge view and the last cell (the "more" cell) shows
        // only the right one. Because the list is non-empty here, position 0 can never equal
        // list.size(), so the branches never overlap.
        if(i==0){
            holder.vwLeft.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.vwLeft, View.VISIBLE);
            holder.vwRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vwRight, View.GONE);
        }else if(i==list.size()){
            holder.vwLeft.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vwLeft, View.GONE);
            holder.vwRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.vwRight, View.VISIBLE);
        }else{
            holder.vwLeft.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vwLeft, View.GONE);
            holder.vwRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vwRight, View.GONE);
        }
        return v;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * Callback for choosing a position; it is stored through setDoActionInterface.
     */
    public interface DoActionInterface{
        public void doChoseAction(int position);
    }

    /**
     * Plain field holder; in this adapter it only groups lookups within one getView call and is
     * not attached to the view as a tag.
     */
    static class ViewHolder{
        private RelativeLayout rootView, rl_iv;
        private ImageView iv;
        private TextView tvName;
        private View vwLeft, vwRight;
        private LinearLayout llMore;
    }
}
