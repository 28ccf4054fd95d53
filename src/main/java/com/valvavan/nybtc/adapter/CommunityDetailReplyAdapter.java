/*
 * Supplies a comment's reply list with one row per reply bean, showing who replied and the reply
 * text.
 */
package com.valvavan.nybtc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.SomeUtil;
import com.valvavan.nybtc.vo.CommunityDetailCommentsBean;

import java.util.List;

/**
 * Replies under one comment, each as "name：content". An empty user name falls back to the masked
 * mobile number, as for comments. Taps go to the list's item listener.
 */
public class CommunityDetailReplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list gives a count of 0.
     */
    private List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean.TopicCommentReplyBean> list;

    public CommunityDetailReplyAdapter(Context context, List<CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean.TopicCommentReplyBean> list) {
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
        // Rows are recycled without a holder, so both text views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_community_reply_item, parent, false);
        }
        CommunityDetailCommentsBean.DataBean.TopicCommentBean.ListBean.TopicCommentReplyBean reply = list.get(position);
        // TextUtils.isEmpty treats null and empty names alike, and either way the mobile number
        // goes through SomeUtil.anonymousMoble instead; the full-width colon is appended after
        // whichever name is chosen.
        String name = TextUtils.isEmpty(reply.getUser_name()) ? SomeUtil.anonymousMoble(reply.getMobile()) : reply.getUser_name();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name + "：");
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(reply.getContent());
        return convertView;
    }
}
