/*
 * Binds community topic posts to rows that show the title, the author's avatar and name, the date,
 * the comment and like counts, and the post's pictures. Each row's picture area takes one of three
 * shapes: nothing, one large image, or a three-column grid driven by HealthCommunityPhotoAdapter,
 * which shows at most three pictures. Every bind of a grid row creates a new
 * HealthCommunityPhotoAdapter. The list is held by reference and read at bind time.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.MGridView;
import com.valvavan.nybtc.vo.TopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class HealthCommunityRecyclerAdapter extends RecyclerView.Adapter<HealthCommunityRecyclerAdapter.ViewHolder> {


    public interface DoActionInterface {
        public void doAddAction(int position);

        public void doChoseAction(int position);
    }

    private Context context;
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> list;
    private ImageSpan imageSpan;
    private Drawable drawable;


    public HealthCommunityRecyclerAdapter(Context context, List<TopicsListBean.DataBean.TopicListBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_healthcommunity, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getTitle());//标题

        GlideImageLoader.getInstance().displayImageForDefheard(context, list.get(position).getAvatar(), holder.riv_header, true);

        // An empty user name falls back to the mobile number passed through
        // SomeUtil.anonymousMoble.
        if (TextUtils.isEmpty(list.get(position).getUserName())) {
            holder.tv_nickname.setText(SomeUtil.anonymousMoble(list.get(position).getMobile()));
        } else {
            holder.tv_nickname.setText(list.get(position).getUserName());
        }

        // Keeps only the first 10 characters of the creation time. A null value, or one shorter
        // than 10 characters, throws, and the catch then clears the text so a recycled row does
        // not keep the previous post's date.
        try {
            holder.tv_time.setText(list.get(position).getCreated_time().substring(0, 10));
        } catch (Exception e) {
            holder.tv_time.setText(null);
        }


        holder.tv_comment.setText(list.get(position).getComment_count());//评论数
        holder.tv_zannum.setText(list.get(position).getLike());//点赞数

        // Every branch sets the visibility of both the single image and the grid, because a
        // recycled row may still carry the state of a different post.
        if (list.get(position).getPicturestr() == null || list.get(position).getPicturestr().size() == 0) {
            holder.mgv.setVisibility(View.GONE);
            // Each visibility change on the grid is also reported to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(holder.mgv, View.GONE);
            holder.iv.setVisibility(View.GONE);
        } else {

            // Exactly one picture goes to the large image view, and two or more go to the grid.
            if (list.get(position).getPicturestr().size() == 1) {
                holder.mgv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.mgv, View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().displayImage(context, list.get(position).getPicturestr().get(0), holder.iv, false, 0, 0);
            } else {
                holder.iv.setVisibility(View.GONE);
                holder.mgv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.mgv, View.VISIBLE);
                holder.mgv.setNumColumns(3);
                // The grid adapter caps itself at three cells, so a post with five pictures shows
                // only its first three.
                HealthCommunityPhotoAdapter healthCommunityPhotoAdapter = new HealthCommunityPhotoAdapter(context, list.get(position).getPicturestr());
                holder.mgv.setAdapter(healthCommunityPhotoAdapter);
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null or empty list reports 0 rows, so binding never indexes into a null list.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv;
        MGridView mgv;
        RoundImageView riv_header;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_zannum;
        TextView tv_comment;


        public ViewHolder(View view) {
            super(view);
            mgv = view.findViewById(R.id.mgv);
            // The grid is set once per holder to be non-clickable, not pressed and disabled, so
            // its cells do not handle taps as grid items.
            mgv.setClickable(false);
            mgv.setPressed(false);
            mgv.setEnabled(false);

            tv_title = view.findViewById(R.id.tv_title);
            iv = view.findViewById(R.id.iv);
            riv_header = view.findViewById(R.id.riv_header);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_time = view.findViewById(R.id.tv_time);
            tv_zannum = view.findViewById(R.id.tv_zannum);
            tv_comment = view.findViewById(R.id.tv_comment);

        }
    }


    private DoActionInterface doActionInterface;

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
