/*
 * Binds ShopGoodsClaActivity's single ExpandableListView, found by id elv under a root view, to
 * its elv field, and unbind nulls it. The one-argument constructor searches the window's decor
 * view.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills ShopGoodsClaActivity's view fields from its layout, and clears them on unbind.
 */
public class ShopGoodsClaActivity_ViewBinding implements Unbinder {
  private ShopGoodsClaActivity target;

  public ShopGoodsClaActivity_ViewBinding(ShopGoodsClaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopGoodsClaActivity_ViewBinding(ShopGoodsClaActivity target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ShopGoodsClaActivity target = this.target;
    // Because target is cleared next, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elv = null;
  }
}
