/*
 * Binds topic entries into rows of the item_private_design_list layout for a RecyclerView.
 * ViewHolder looks up its child views once, and onBindViewHolder fills them from the entry at the
 * given position: title, date, like and comment counts, avatar, author, body text, up to three
 * pictures and a pinned badge. The list is held by reference, so row count and contents follow its
 * current state. Each visibility change on a tracked view is also reported to VdsAgent after it is
 * applied.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.textview.TextViewSuffixWrapper;
import com.valvavan.nybtc.vo.TopicsListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class PrivateDesignRecyclerAdapter extends RecyclerView.Adapter<PrivateDesignRecyclerAdapter.ViewHolder> {


    private Context context;
    /**
     * Rows are read directly from this list as passed in. A null list gives zero rows.
     */
    private List<TopicsListBean.DataBean.TopicListBean.ListBean> list;

    public PrivateDesignRecyclerAdapter(Context context, List<TopicsListBean.DataBean.TopicListBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout_* attributes on the root of the item
        // layout are not resolved against the RecyclerView.
        View inflate = View.inflate(context, R.layout.item_private_design_list, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TopicsListBean.DataBean.TopicListBean.ListBean listBean = list.get(position);
        holder.tv_title.setText(listBean.getTitle());
        try {
            // Keeps only the first ten characters of the creation time. A null or shorter value
            // throws, and the catch clears the date instead.
            holder.tv_date.setText(listBean.getCreated_time().substring(0,10));
        } catch (Exception ex) {
            holder.tv_date.setText(null);
        }
        holder.tv_zan.setText(listBean.getLike() + "  " + "点赞");
        holder.tv_comment.setText(listBean.getComment_count() + " " + "评论");
        Glide.with(context).load(listBean.getAvatar()).into(holder.riv_header);
        holder.tv_name.setText(listBean.getUserName());
        holder.tv_content.setText(listBean.getContent());

        List<TopicsListBean.DataBean.TopicListBean.ListBean.PictureBean> pictureList = listBean.getPicture();
        // A null list and an empty list both hide the picture area. Otherwise the picture count
        // selects which slots are filled.
        if (pictureList != null && pictureList.size() != 0) {
            holder.cl_img_container.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cl_img_container, View.VISIBLE);
            // One picture goes into the first slot. The other two turn INVISIBLE, so the first
            // image keeps its place and size.
            if (pictureList.size() == 1) {
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                holder.iv_img2.setVisibility(View.INVISIBLE);
                holder.iv_img3.setVisibility(View.INVISIBLE);
            } else if (pictureList.size() == 2) {
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(1).getPictur_src(), holder.iv_img2, true, 0,0);
                holder.iv_img2.setVisibility(View.VISIBLE);
                holder.iv_img3.setVisibility(View.INVISIBLE);
            } else {
                // Three or more pictures fill all three slots. Pictures after the third are not
                // shown.
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(0).getPictur_src(), holder.iv_img1, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(1).getPictur_src(), holder.iv_img2, true, 0,0);
                GlideImageLoader.getInstance().displayImage(context, pictureList.get(2).getPictur_src(), holder.iv_img3, true, 0,0);
                holder.iv_img2.setVisibility(View.VISIBLE);
                holder.iv_img3.setVisibility(View.VISIBLE);
            }
        } else {
            // GONE removes the picture area from layout, so rows without pictures are shorter.
            holder.cl_img_container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cl_img_container, View.GONE);
        }

        // Only an isRecommend of exactly 1 shows the badge. Both branches set visibility, so a
        // recycled row does not keep a stale badge.
        if (1 == listBean.getIsRecommend()) {
            holder.tv_top.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_top, View.VISIBLE);
        } else {
            holder.tv_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_top, View.GONE);
        }

        // The wrapper is built after tv_content has this entry's text, and a fresh wrapper is
        // created on each bind.
        TextViewSuffixWrapper textViewSuffixWrapper = new TextViewSuffixWrapper(holder.tv_content);
        textViewSuffixWrapper.setsuffix("...查看全文");
        // Indices 3 and 7 bracket the four characters after the three leading dots of the suffix.
        // The listener only reports the click to VdsAgent.
        textViewSuffixWrapper.suffixColor(3, 7, R.color.dialog_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // This call comes last, after the suffix and its color have been configured.
        textViewSuffixWrapper.collapse(false);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list; otherwise returns the list's size.
        if (null != list && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Holds the row's child views, looked up by id once per holder and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date;
        TextView tv_comment;
        TextView tv_zan;
        RoundImageView riv_header;
        TextView tv_name;
        TextView tv_content;
        TextView tv_top;
        ConstraintLayout cl_img_container;
        ImageView iv_img1;
        ImageView iv_img2;
        ImageView iv_img3;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            riv_header = itemView.findViewById(R.id.riv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_top = itemView.findViewById(R.id.tv_top);

            cl_img_container = itemView.findViewById(R.id.cl_img_container);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
        }
    }


    /**
     * Stores the callback; a later call replaces the earlier one.
     */
    public void setDoActionInterface(DoActionInterface mDoActionInterface) {
        doActionInterface = mDoActionInterface;
    }

    private DoActionInterface doActionInterface;

    public interface DoActionInterface {
        void doAddAction(int position);

        void doChoseAction(int position);
    }

}
