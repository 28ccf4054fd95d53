/*
 * Looks up every view of the collects screen from a root view, stores each in the matching field
 * of a MineCollectsActivity, and clears those fields again on unbind. Each lookup uses the
 * ButterKnife helpers, which throw an IllegalStateException naming the field when an id is absent
 * from the layout or its view is not of the requested class. The binding holds the activity in
 * target between the two steps. unbind may run only once, and the activity gets null from these
 * fields afterwards.
 */
package com.valvavan.nybtc.activity.minecollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class MineCollectsActivity_ViewBinding implements Unbinder {
  private MineCollectsActivity target;

  /**
   * Searches from the window decor view, so this must run after the activity has set its content
   * view, or every required lookup fails.
   */
  public MineCollectsActivity_ViewBinding(MineCollectsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCollectsActivity_ViewBinding(MineCollectsActivity target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first missing or mistyped view, which leaves every
    // later field unset.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    // view0 and view1 only need to exist, so any View subclass in the layout passes.
    target.view0 = Utils.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.vwToolbarDivider = Utils.findRequiredView(source, R.id.vw_toolbar_divider, "field 'vwToolbarDivider'");
    target.lfShop = Utils.findRequiredViewAsType(source, R.id.lf_shop, "field 'lfShop'", LFRecyclerView.class);
    target.lfStore = Utils.findRequiredViewAsType(source, R.id.lf_store, "field 'lfStore'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvChooseAll = Utils.findRequiredViewAsType(source, R.id.tv_choose_all, "field 'tvChooseAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.rlShopContainer = Utils.findRequiredViewAsType(source, R.id.rl_shop_container, "field 'rlShopContainer'", RelativeLayout.class);
    target.rlStoreContainer = Utils.findRequiredViewAsType(source, R.id.rl_store_container, "field 'rlStoreContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineCollectsActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to the view tree after unbind, and any
    // later read of these fields gets null.
    target.ivToolbarBack = null;
    target.tvShop = null;
    target.view0 = null;
    target.rlShop = null;
    target.tvStore = null;
    target.view1 = null;
    target.rlStore = null;
    target.tvToolbarRight = null;
    target.vwToolbarDivider = null;
    target.lfShop = null;
    target.lfStore = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.llBottom = null;
    target.tvChooseAll = null;
    target.tvDelete = null;
    target.rlShopContainer = null;
    target.rlStoreContainer = null;
  }
}
