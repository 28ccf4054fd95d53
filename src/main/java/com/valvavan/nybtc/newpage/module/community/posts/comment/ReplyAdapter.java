/*
 * An adapter for replies that shows each reply as one line, "nickname:content", with the nickname
 * part in grey.
 */
package com.valvavan.nybtc.newpage.module.community.posts.comment;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.newpage.base.BaseAdapter;
import com.valvavan.nybtc.newpage.base.viewbox.BaseRecyclerViewBox;
import com.valvavan.nybtc.newpage.bean.data.Comment;

public class ReplyAdapter extends BaseAdapter<Comment> {
    @Override
    protected BaseRecyclerViewBox<Comment> createViewBox(int viewType) {
        return new Box();
    }

    static class Box extends BaseRecyclerViewBox<Comment> {

        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;

        @Override
        protected int getLayoutId() {
            return R.layout.adapter_reply;
        }

        @Override
        public void bindData(Comment data) {
            // This is the length of the nickname plus its colon; for nickname "Ann" start is 4, so
            // characters 0 to 3, "Ann:", are grey. A null nickname becomes "null:" by string
            // concatenation.
            int start = (data.getNickname() + ":").length();
            SpannableString span = new SpannableString(data.getNickname() + ":" + data.getContent());
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not coloured.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(span);
        }
    }
}
