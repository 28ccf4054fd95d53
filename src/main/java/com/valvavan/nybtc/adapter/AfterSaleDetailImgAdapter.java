/*
 * Supplies the after-sale detail's voucher grid with one image cell per URL string, and each image
 * is loaded through GlideImageLoader.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;

import java.util.List;

//售后详情 凭证图片
public class AfterSaleDetailImgAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference: the screen fills this same list and then notifies.
     */
    private List<String> data;

    public AfterSaleDetailImgAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView ivImg;
        // Inflates only when there is no view to recycle, and stores the ImageView as the tag so a
        // recycled cell skips the lookup; a null list gives a count of 0, so no cell is ever asked
        // for.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_aftersale_detail_img, parent, false);
            ivImg = convertView.findViewById(R.id.iv_img);
            convertView.setTag(ivImg);
        } else {
            ivImg = (ImageView) convertView.getTag();
        }
        // Runs on every bind, new or recycled, so a reused cell is pointed at this position's URL.
        GlideImageLoader.getInstance().displayImage(context, data.get(position), ivImg, true, 0, 0);
        return convertView;
    }
}
