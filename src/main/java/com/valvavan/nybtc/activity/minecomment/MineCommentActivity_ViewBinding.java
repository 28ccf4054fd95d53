/*
 * Fills the fields of a MineCommentActivity with two parallel groups, comment-wait and comment-ed,
 * each with a label, an indicator, a RelativeLayout and its own LFRecyclerView, plus one shared
 * empty-state group of image, text and container. unbind clears all of these fields. Lookups throw
 * an IllegalStateException naming the field when an id is missing or its view has the wrong class,
 * so the layout and these ids must change together.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineCommentActivity_ViewBinding implements Unbinder {
  private MineCommentActivity target;

  public MineCommentActivity_ViewBinding(MineCommentActivity target) {
    // Searching from the decor view works only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public MineCommentActivity_ViewBinding(MineCommentActivity target, View source) {
    this.target = target;

    target.tvCommentWait = Utils.findRequiredViewAsType(source, R.id.tv_comment_wait, "field 'tvCommentWait'", TextView.class);
    // The two tab indicators are kept as plain View, so their layout element class can change freely.
    target.viewWaitIndicator = Utils.findRequiredView(source, R.id.view_0, "field 'viewWaitIndicator'");
    target.rlCommentWait = Utils.findRequiredViewAsType(source, R.id.rl_comment_wait, "field 'rlCommentWait'", RelativeLayout.class);
    target.tvCommentEd = Utils.findRequiredViewAsType(source, R.id.tv_comment_ed, "field 'tvCommentEd'", TextView.class);
    target.viewEdIndicator = Utils.findRequiredView(source, R.id.view_1, "field 'viewEdIndicator'");
    target.rlCommentEd = Utils.findRequiredViewAsType(source, R.id.rl_comment_ed, "field 'rlCommentEd'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.lfCommentWait = Utils.findRequiredViewAsType(source, R.id.lf_comment_wait, "field 'lfCommentWait'", LFRecyclerView.class);
    target.lfCommentEd = Utils.findRequiredViewAsType(source, R.id.lf_comment_ed, "field 'lfCommentEd'", LFRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineCommentActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentWait = null;
    target.viewWaitIndicator = null;
    target.rlCommentWait = null;
    target.tvCommentEd = null;
    target.viewEdIndicator = null;
    target.rlCommentEd = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.lfCommentWait = null;
    target.lfCommentEd = null;
  }
}
