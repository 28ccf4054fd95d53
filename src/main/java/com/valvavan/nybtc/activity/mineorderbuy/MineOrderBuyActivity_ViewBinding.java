/*
 * Binds MineOrderBuyActivity's list, tab strip and empty-state views, and nulls them again on
 * unbind. Unlike the MineBuysActivity binding, this one has no empty-state image.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valvavan.nybtc.view.HorizontalSlidingTabStrip;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for MineOrderBuyActivity: fills its @BindView fields from its layout; unbind() clears them. */
public class MineOrderBuyActivity_ViewBinding implements Unbinder {
  private MineOrderBuyActivity target;

  public MineOrderBuyActivity_ViewBinding(MineOrderBuyActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineOrderBuyActivity_ViewBinding(MineOrderBuyActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException with a message naming
    // the quoted field.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", HorizontalSlidingTabStrip.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MineOrderBuyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.tabs = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
