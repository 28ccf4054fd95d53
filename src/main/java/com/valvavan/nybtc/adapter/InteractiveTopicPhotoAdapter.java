/*
 * Feeds at most three picture URLs into a grid of RoundImageView cells. Each cell is sized from
 * the screen width when it is inflated, according to how many pictures the list holds. getCount
 * caps the shown entries, and getView creates or reuses a ViewHolder, then loads the image through
 * GlideImageLoader with a default rectangle image.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.CommonUtil;

import java.lang.ref.SoftReference;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class InteractiveTopicPhotoAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;
    private DoActionInterface doActionInterface;
    public InteractiveTopicPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Null or empty gives 0; longer lists are cut to their first three entries, so five URLs show
     * three.
     */
    @Override
    public int getCount() {
        if(list==null||list.size()==0){
            return 0;
        }else if(list.size()>3){
            return 3;
        }else{
            return list.size();
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_interactivetopic_photo, null);
            holder = new ViewHolder();
            holder.riv = (RoundImageView) convertView.findViewById(R.id.riv);

            // Sizing happens only when a view is first inflated; a recycled convertView keeps the
            // params it got then. With several pictures each cell is a third of the width
            // getWidthForScreen returns for 50f, with a height of 72/108 of that: 300 px wide
            // gives 200 px high. Corners are square.
            if(list.size()>1){
                int screenWidth=CommonUtil.getWidthForScreen(new SoftReference<Context>(context),new SoftReference<>(50f),null,null);
                int width=screenWidth/3;//得到的是像素值
                int height=width*72/108;//得到的是像素值
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
                holder.riv.setCornerRadius(0);
                holder.riv.setLayoutParams(params);
            }else if(list.size()==1){
                int screenWidth=CommonUtil.getWidthForScreen(new SoftReference<Context>(context),new SoftReference<>(30f),null,null);
                int width=screenWidth;//得到的是像素值
                int height=width*160/345;//得到的是像素值
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
                holder.riv.setCornerRadius(4);
                holder.riv.setLayoutParams(params);
            }


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled views alike, so a reused cell always shows this position's
        // URL.
        GlideImageLoader.getInstance().displayImageSetDefImg(context, this.list.get(position),
                holder.riv, true, R.mipmap.icon_def_rect);
        return convertView;
    }


    static class ViewHolder {
        private RoundImageView riv;
    }

    public interface DoActionInterface {
        public void doChoseAction(int position);
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
