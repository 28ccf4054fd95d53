/*
 * A list adapter for comments whose row box shows the avatar, name, date and text, plus a nested
 * ReplyAdapter for the replies. bindView builds that nested adapter, and bindData fills it, so
 * bindView must run before bindData. A tap on the reply label posts the row's current Comment on
 * the default EventBus for other code to handle.
 */
package com.valvavan.nybtc.newpage.module.community.posts.comment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.imageloader.GlideImageLoader;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Comment;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseAdapter<Comment> {

    @Override
    protected BaseRecyclerViewBox<Comment> createViewBox(int viewType) {
        return new Box();
    }

    static class Box extends BaseRecyclerViewBox<Comment> {

        @BindView(R.id.ivAvatar)
        AppCompatImageView ivAvatar;
        @BindView(R.id.tvName)
        AppCompatTextView tvName;
        @BindView(R.id.tvDate)
        AppCompatTextView tvDate;
        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.tvReply)
        AppCompatTextView tvReply;
        /**
         * This holds the comment from the latest bindData, so after a row is reused a reply tap
         * sends the comment the row now shows.
         */
        private Comment comment;
        ReplyAdapter adapter;

        @Override
        public void bindView() {
            super.bindView();
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each box owns one ReplyAdapter and keeps it across rebinds; bindData swaps its
            // contents instead of creating a new adapter.
            adapter = new ReplyAdapter();
            rv.setAdapter(adapter);
            tvReply.setOnClickListener(v -> {
                // The Comment object itself is the event, so subscribers to the Comment type
                // receive it; a tap before any bindData posts null.
                EventBus.getDefault().post(comment);
            });
        }

        @Override
        public void bindData(Comment data) {
            this.comment = data;
            GlideImageLoader.getInstance().displayImage(getContext(), data.getHeadPic(), ivAvatar, true, 1, 1);
            tvName.setText(data.getNickname());
            tvDate.setText(data.getCommentTime());
            tvContent.setText(data.getContent());

            // The nested list is shown only for at least one reply. A null or empty list hides it.
            // A reused row replaces the replies it showed before.
            if (data.getReplyList() != null && data.getReplyList().size() > 0) {
                adapter.replace(data.getReplyList());
                rv.setVisibility(View.VISIBLE);
            } else {
                rv.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_comment;
        }
    }


}
