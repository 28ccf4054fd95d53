/*
 * Fills the three text fields of a goods row holder from an inflated row view, and clears them on
 * unbind. Each id is looked up under source and cast to TextView, and a missing or mismatched view
 * throws. unbind nulls the fields and drops the target, so a second call fails at the null check.
 */
package com.valvavan.nybtc.newpage.module.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class ShipInfoAdapter$ViewBox_ViewBinding implements Unbinder {
  private ShipInfoAdapter.ViewBox target;

  @UiThread
  public ShipInfoAdapter$ViewBox_ViewBinding(ShipInfoAdapter.ViewBox target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvStandards = Utils.findRequiredViewAsType(source, R.id.tvStandards, "field 'tvStandards'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipInfoAdapter.ViewBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, and that is what makes any repeated unbind throw.
    this.target = null;

    target.tvProductName = null;
    target.tvStandards = null;
    target.tvNumber = null;
  }
}
