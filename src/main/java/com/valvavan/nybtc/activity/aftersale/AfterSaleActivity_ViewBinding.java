package com.valvavan.nybtc.activity.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * ButterKnife binding for AfterSaleActivity: fills the activity's views from its layout, routes
 * the clicked views to target.onClick; unbind() clears them again.
 */
public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  private View view_rl_apply_aftersale;
  private View view_rl_processing;
  private View view_rl_applicationrecord;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_apply_aftersale, "field 'rlApplyAftersale' and method 'onClick'");
    target.rlApplyAftersale = Utils.castView(view, R.id.rl_apply_aftersale, "field 'rlApplyAftersale'", RelativeLayout.class);
    view_rl_apply_aftersale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_processing, "field 'rlProcessing' and method 'onClick'");
    target.rlProcessing = Utils.castView(view, R.id.rl_processing, "field 'rlProcessing'", RelativeLayout.class);
    view_rl_processing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_applicationrecord, "field 'rlApplicationrecord' and method 'onClick'");
    target.rlApplicationrecord = Utils.castView(view, R.id.rl_applicationrecord, "field 'rlApplicationrecord'", RelativeLayout.class);
    view_rl_applicationrecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.rlApplyAftersale = null;
    target.rlProcessing = null;
    target.rlApplicationrecord = null;

    view_rl_apply_aftersale.setOnClickListener(null);
    view_rl_apply_aftersale = null;

    view_rl_processing.setOnClickListener(null);
    view_rl_processing = null;

    view_rl_applicationrecord.setOnClickListener(null);
    view_rl_applicationrecord = null;
  }
}
