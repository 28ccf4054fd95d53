/*
 * Fills the six view fields of a comment row box from its row view and nulls them on unbind. The
 * `rv` field holds the nested reply list that the box fills.
 */
package com.valvavan.nybtc.newpage.module.community.posts.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CommentAdapter$Box_ViewBinding implements Unbinder {
  private CommentAdapter.Box target;

  @UiThread
  public CommentAdapter$Box_ViewBinding(CommentAdapter.Box target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    // The nested list is required here even though the box may hide it later, so the row layout
    // must always contain it.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.Box target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.rv = null;
    target.tvReply = null;
  }
}
