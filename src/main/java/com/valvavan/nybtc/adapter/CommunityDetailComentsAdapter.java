/*
 * Lists the comments on a topic, each with an avatar, author name, time, text and a nested list of
 * replies. Replies beyond two stay collapsed until the see-all view is tapped. That tap sets the
 * comment's open flag and rebinds the list, so the full reply list then shows. A tap on a reply is
 * passed to DoActionInterface with the comment position and the reply's position within the shown
 * replies.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.view.MListView;
import com.valvavan.nybtc.vo.CommunityDetailCommentsBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class CommunityDetailComentsAdapter extends RecyclerView.Adapter<CommunityDetailComentsAdapter.ViewHolder> {
    private DoActionInterface doActionInterface;
    private Context context;
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> list;

    public CommunityDetailComentsAdapter(Context context, List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_community_coment_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideImageLoader.getInstance().displayImageForDefheard(context, list.get(position).getAvatar(), holder.riv_comment_head, true);
        // Falls back to SomeUtil.anonymousMoble on the mobile number when the user name is null or
        // empty.
        holder.tv_comment_name.setText(TextUtils.isEmpty(list.get(position).getUser_name()) ? SomeUtil.anonymousMoble(list.get(position).getMobile()) : list.get(position).getUser_name());
        holder.tv_comment_time.setText(list.get(position).getCreated_time());
        holder.tv_content_comment.setText(list.get(position).getContent());
        //判断回复列表是否为空,
        List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean.TopicCommentReplyBean> topicComment_reply = list.get(position).getTopicComment_reply();
        // A null or empty reply list hides the whole reply block.
        if (topicComment_reply != null && topicComment_reply.size() != 0) {
            holder.ll_reply.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_reply, View.VISIBLE);
            List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean.TopicCommentReplyBean> relist = new ArrayList<>();
            //回复数量>2
            if (topicComment_reply.size() > 2 && !list.get(position).isIsopen()) {
                holder.tv_seeall.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_seeall, View.VISIBLE);
                relist.add(list.get(position).getTopicComment_reply().get(0));
                relist.add(list.get(position).getTopicComment_reply().get(1));
                holder.tv_seeall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The open flag lives on the bean, so it survives rebinding and view
                        // recycling; notifyDataSetChanged rebinds every row, not only this one.
                        list.get(position).setIsopen(true);//设置他已经展开
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.tv_seeall.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_seeall, View.GONE);
                relist.addAll(list.get(position).getTopicComment_reply());
            }
            // A new reply adapter is built from relist on every bind.
            CommunityDetailReplyAdapter adapter = new CommunityDetailReplyAdapter(context, relist);
            holder.mlv_reply.setAdapter(adapter);
            holder.mlv_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    VdsAgent.onItemClick(this, parent, view, i, id);
                    // Reply taps are ignored when no listener has been set.
                    if (doActionInterface != null) {
                        doActionInterface.doChoseAction(position, i);
                    }
                }
            });

        } else {
            holder.ll_reply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_reply, View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView riv_comment_head;
        TextView tv_comment_name, tv_comment_time, tv_content_comment,
                tv_seeall;
        LinearLayout ll_reply;
        MListView mlv_reply;

        public ViewHolder(View view) {
            super(view);
            ll_reply = view.findViewById(R.id.ll_reply);
            riv_comment_head = view.findViewById(R.id.riv_comment_head);
            tv_comment_name = view.findViewById(R.id.tv_comment_name);
            tv_comment_time = view.findViewById(R.id.tv_comment_time);
            tv_content_comment = view.findViewById(R.id.tv_content_comment);
            tv_seeall = view.findViewById(R.id.tv_seeall);
            mlv_reply = view.findViewById(R.id.mlv_reply);
        }
    }

    public interface DoActionInterface {
        //回复某个人
        void doChoseAction(int commentPosition, int replyPosition);
    }

    /**
     * Must be set before a reply is tapped, or that tap is not reported.
     */
    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }
}
