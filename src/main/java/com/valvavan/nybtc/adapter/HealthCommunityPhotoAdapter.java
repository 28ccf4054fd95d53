/*
 * Feeds a grid with up to three image thumbnails taken from a list of URLs. Each cell is a square
 * whose side is one third of the width CommonUtil computes for this screen. That size is set once,
 * when a cell view is first created. Recycled cells keep their size and only receive a new image.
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

public class HealthCommunityPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public HealthCommunityPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public interface DoActionInterface {
        public void doChoseAction(int position);
    }


    @Override
    public int getCount() {
        // A null or empty list shows nothing, and longer lists are cut to three: 5 URLs give 3
        // cells, which are the first three in list order.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            if (list.size() > 3) {
                return 3;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads the raw list, so positions past the three shown cells can still be fetched here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        private RoundImageView riv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_interactivetopic_photo, null);
            holder.riv = convertView.findViewById(R.id.riv);
            // The side length is the helper's result divided by three using integer division, so a
            // result of 301 gives 100 by 100 cells.
            int width = CommonUtil.getWidthForScreen(new SoftReference<Context>(context), new SoftReference<Float>(76f), null, null) / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            // A corner radius of 0 makes the round image view draw square corners.
            holder.riv.setCornerRadius(0);
            holder.riv.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, with a rectangular placeholder as the default
        // image.
        GlideImageLoader.getInstance().displayImageSetDefImg(context, list.get(position), holder.riv, true, R.mipmap.icon_def_rect);

        return convertView;
    }


    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
