/*
 * Binds the five views of MineOrderActivity and sets them back to null on unbind. The five are an
 * LFRecyclerView, a HorizontalSlidingTabStrip, the root LinearLayout, and an empty-state TextView
 * with its LinearLayout.
 */
package com.valvavan.nybtc.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills MineOrderActivity's view fields from its layout, and clears them on unbind.
 */
public class MineOrderActivity_ViewBinding implements Unbinder {
  private MineOrderActivity target;

  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MineOrderActivity_ViewBinding(MineOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException, naming the quoted field, if its id is missing
    // or the view has another class.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineOrderActivity target = this.target;
    // Only one unbind per binding; the second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.tabs = null;
    target.rootView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
