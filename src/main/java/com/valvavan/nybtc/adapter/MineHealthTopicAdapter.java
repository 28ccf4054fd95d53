/*
 * Turns a list of topic beans into cards for a single-row grid, each showing a cover, title,
 * content, like count and comment count. A ViewHolder kept in the view's tag avoids repeated view
 * lookups on recycled cards. Every text and image is set on each bind, so no value from a card's
 * earlier position can remain. Empty counts fall back to "0" and a missing cover falls back to a
 * bundled placeholder image.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.TopicsListBean;

import java.util.List;

/**
 * 我的 - 我的话题 / 我的定制: one card per topic in a single-row grid (the screen sets one column
 * per topic). Taps are handled by the grid's item listener.
 */
public class MineHealthTopicAdapter extends BaseAdapter {

    private Context context;
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> list;

    public MineHealthTopicAdapter(Context context, List<TopicsListBean.DataBean.TopicListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of this view: inflate and cache the child views in a holder stored as the
        // view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_health_topic, parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.tv_zannum = convertView.findViewById(R.id.tv_zannum);
            holder.tv_comment = convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        TopicsListBean.DataBean.TopicListBean.ListBean bean = list.get(position);
        // The cover is the first picture, from picturestr or else from picture.
        String cover = null;
        // Example: picturestr empty and picture holding one entry with pictur_src "a.jpg" gives
        // cover "a.jpg"; if both lists are null or empty, cover stays null.
        if (bean.getPicturestr() != null && bean.getPicturestr().size() > 0) {
            cover = bean.getPicturestr().get(0);
        } else if (bean.getPicture() != null && bean.getPicture().size() > 0) {
            cover = bean.getPicture().get(0).getPictur_src();
        }
        // When SomeUtil.isStrNormal reports true for the cover, the placeholder is set; this also
        // replaces any image left on a recycled card.
        if (SomeUtil.isStrNormal(cover)) {
            holder.iv_img.setImageResource(R.mipmap.icon_def_rect);
        } else {
            GlideImageLoader.getInstance().displayImage(context, cover, holder.iv_img, true, 0, 0);
        }
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        // Like and comment counts show "0" whenever SomeUtil.isStrNormal reports true for the
        // server's value.
        holder.tv_zannum.setText(SomeUtil.isStrNormal(bean.getLike()) ? "0" : bean.getLike());
        holder.tv_comment.setText(SomeUtil.isStrNormal(bean.getComment_count()) ? "0" : bean.getComment_count());
        return convertView;
    }

    /**
     * Holds the card's five child views so getView does not look them up on every bind.
     */
    static class ViewHolder {
        private ImageView iv_img;
        private TextView tv_title, tv_content, tv_zannum, tv_comment;
    }
}
