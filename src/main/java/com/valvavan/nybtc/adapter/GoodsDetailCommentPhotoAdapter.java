/*
 * Shows a list of comment image URLs as square thumbnails in an adapter-backed view. getView
 * inflates a cell only when no recycled view is offered. It sizes the cell once to a quarter of
 * the screen width minus 54dp and keeps its views in a ViewHolder stored as the view's tag. Every
 * call then loads the URL for the position through GlideImageLoader. The context passed in has to
 * be an Activity, since the width lookup casts it.
 */
package com.valvavan.nybtc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.myhelper.AppInfoHelper;
import com.valvavan.nybtc.util.CommonUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

//评论图片列表
public class GoodsDetailCommentPhotoAdapter extends BaseAdapter {

    /**
     * 数据
     */
    private List<String> data = new ArrayList<>();

    /**
     * 上下文
     */
    private Context context;

    public GoodsDetailCommentPhotoAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list and an empty list both report zero cells, so the view asks for no items.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        private ImageView iv_photo;
        private RelativeLayout rlItem;
        private ImageView iv_bofang;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_detail_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_photo = convertView.findViewById(R.id.iv_photo);
            viewHolder.rlItem = convertView.findViewById(R.id.rl_item);
            //动态计算
            int w = AppInfoHelper.getPhoneWidth((Activity) context) - CommonUtil.dip2px(new SoftReference<Context>(context), new SoftReference<Float>(54f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w / 4, w / 4);
            viewHolder.rlItem.setLayoutParams(params);
            convertView.setTag(viewHolder); // 缓存
        } else {
            viewHolder = (ViewHolder) convertView.getTag(); // 重复使用这个对象
        }
        // This runs for reused cells too, so a recycled view always gets the image for its new
        // position.
        GlideImageLoader.getInstance().displayImage(context, data.get(position), viewHolder.iv_photo, true, 0, 0);
        return convertView;
    }

    private OnDoItemInterface onDoItemInterface;

    public void setOnCommonInterface(OnDoItemInterface onDoItemInterface) {
        this.onDoItemInterface = onDoItemInterface;
    }

    public interface OnDoItemInterface {
        void doChooseItem(int position);
    }
}
