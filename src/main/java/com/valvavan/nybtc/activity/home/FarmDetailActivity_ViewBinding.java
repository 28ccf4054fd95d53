/*
 * Finds eight views of a FarmDetailActivity's layout, among them an LFRecyclerView, a WebView, an
 * image view and several text views, and stores them in the activity's fields. No listener is set,
 * so unbind() only nulls these fields, and a second unbind() throws.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills FarmDetailActivity's view fields from its layout, and clears them on unbind.
 */
public class FarmDetailActivity_ViewBinding implements Unbinder {
  private FarmDetailActivity target;

  public FarmDetailActivity_ViewBinding(FarmDetailActivity target) {
    // The decor view is the root for every lookup, so the layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public FarmDetailActivity_ViewBinding(FarmDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException with the field name in
    // its message, so a failing lookup is easy to trace.
    target.lfComment = Utils.findRequiredViewAsType(source, R.id.lf_comment, "field 'lfComment'", LFRecyclerView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopFocus = Utils.findRequiredViewAsType(source, R.id.tv_shop_focus, "field 'tvShopFocus'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvEnterShop = Utils.findRequiredViewAsType(source, R.id.tv_enter_shop, "field 'tvEnterShop'", TextView.class);
    target.webDetail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'webDetail'", WebView.class);
    target.llFarm = Utils.findRequiredViewAsType(source, R.id.ll_farm, "field 'llFarm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FarmDetailActivity target = this.target;
    // target is cleared just after this check, so repeat calls are caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfComment = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvShopFocus = null;
    target.tvCollect = null;
    target.tvEnterShop = null;
    target.webDetail = null;
    target.llFarm = null;
  }
}
