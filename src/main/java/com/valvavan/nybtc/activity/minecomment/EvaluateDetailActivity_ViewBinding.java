/*
 * Binds the three views of the evaluate detail screen into an EvaluateDetailActivity and clears
 * them on unbind. A missing id or a wrong view class throws while binding, and a second unbind
 * throws because target is already null.
 */
package com.valvavan.nybtc.activity.minecomment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MListView;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class EvaluateDetailActivity_ViewBinding implements Unbinder {
  private EvaluateDetailActivity target;

  public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target) {
    // The decor view contains these ids only once the content view is set, so construct this after
    // that call.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target, View source) {
    this.target = target;

    // lfrvPhoto must be an LFRecyclerView in the layout, or the cast check throws.
    target.lfrvPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'lfrvPhoto'", LFRecyclerView.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrvPhoto = null;
    target.mlv = null;
    target.llReply = null;
  }
}
