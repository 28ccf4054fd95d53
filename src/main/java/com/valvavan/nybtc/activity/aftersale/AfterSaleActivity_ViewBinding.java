package com.valvavan.nybtc.activity.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills AfterSaleActivity's view fields from its layout, and clears them on unbind.
 */
public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    target.rlApplyAftersale = Utils.findRequiredViewAsType(source, R.id.rl_apply_aftersale, "field 'rlApplyAftersale'", RelativeLayout.class);
    target.rlProcessing = Utils.findRequiredViewAsType(source, R.id.rl_processing, "field 'rlProcessing'", RelativeLayout.class);
    target.rlApplicationrecord = Utils.findRequiredViewAsType(source, R.id.rl_applicationrecord, "field 'rlApplicationrecord'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlApplyAftersale = null;
    target.rlProcessing = null;
    target.rlApplicationrecord = null;
    target.fl = null;
  }
}
