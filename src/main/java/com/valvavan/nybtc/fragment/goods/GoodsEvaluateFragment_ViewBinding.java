/*
 * Binds the fragment's list: the constructor finds the required LFRecyclerView with id lf_comment
 * under source and stores it in lfComment, and unbind clears both that field and the held
 * fragment, throwing IllegalStateException if it is called a second time.
 */
package com.valvavan.nybtc.fragment.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class GoodsEvaluateFragment_ViewBinding implements Unbinder {
  private GoodsEvaluateFragment target;

  public GoodsEvaluateFragment_ViewBinding(GoodsEvaluateFragment target, View source) {
    this.target = target;

    target.lfComment = Utils.findRequiredViewAsType(source, R.id.lf_comment, "field 'lfComment'", LFRecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsEvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfComment = null;
  }
}
