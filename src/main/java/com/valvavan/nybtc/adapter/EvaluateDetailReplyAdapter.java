/*
 * Feeds a ListView-style list of replies, each showing an avatar, a member name, a creation time
 * and the reply text. Views are reused through the classic tag-held ViewHolder: a view is inflated
 * and its children looked up only when none is passed in. Each call to getView rebinds all four
 * fields.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.vo.GoodsDetailCommentBean;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 评论回复
 */
public class EvaluateDetailReplyAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailCommentBean.DataBean.ListBean.SellerReplayBean> list;

    public EvaluateDetailReplyAdapter(Context context, List<GoodsDetailCommentBean.DataBean.ListBean.SellerReplayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView and getItem are not asked for any
        // position.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to recycle: inflate one and cache its child
        // lookups in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            // Passing no parent means the layout root's width and height attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_detail_reply, null);
            holder = new ViewHolder();
            holder.riv = convertView.findViewById(R.id.riv);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call so a recycled view never keeps the previous reply's
        // avatar or text.
        GlideImageLoader.getInstance().displayImage(context, list.get(position).getAvatar(), holder.riv, false, 0, 0);
        holder.tv_name.setText(list.get(position).getMember_name());
        holder.tv_time.setText(list.get(position).getCreate_time());
        holder.tv_content.setText(list.get(position).getContent());
        return convertView;
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    private DoActionInterface doActionInterface;

    /**
     * Static and held in the view's tag, so it holds no reference back to the adapter.
     */
    static class ViewHolder {
        private RoundImageView riv;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
    }

    public interface DoActionInterface {
        void doChoseAction(int position);
    }

}
