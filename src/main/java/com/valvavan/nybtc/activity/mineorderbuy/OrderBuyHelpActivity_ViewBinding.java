/*
 * Binds the lf_help list view to OrderBuyHelpActivity.lfHelp and clears it on unbind. The
 * one-argument constructor searches the window's decor view; a missing id or a view of another
 * class makes the lookup throw.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class OrderBuyHelpActivity_ViewBinding implements Unbinder {
  private OrderBuyHelpActivity target;

  @UiThread
  public OrderBuyHelpActivity_ViewBinding(OrderBuyHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBuyHelpActivity_ViewBinding(OrderBuyHelpActivity target, View source) {
    this.target = target;

    target.lfHelp = Utils.findRequiredViewAsType(source, R.id.lf_help, "field 'lfHelp'", LFRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBuyHelpActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfHelp = null;
  }
}
