/*
 * Binds MineOrderSaleActivity's tab strip, empty-state container and text, and LFRecyclerView,
 * then clears the same four fields on unbind.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for MineOrderSaleActivity: fills its @BindView fields from its layout; unbind() clears them. */
public class MineOrderSaleActivity_ViewBinding implements Unbinder {
  private MineOrderSaleActivity target;

  public MineOrderSaleActivity_ViewBinding(MineOrderSaleActivity target) {
    // Delegates with the window's decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MineOrderSaleActivity_ViewBinding(MineOrderSaleActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failing lookup leaves earlier fields set and later ones
    // untouched.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineOrderSaleActivity target = this.target;
    // Throws on a second call instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not touch these views after this point.
    target.tabs = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.rlv = null;
  }
}
