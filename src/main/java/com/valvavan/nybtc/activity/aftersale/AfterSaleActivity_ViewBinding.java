/*
 * Binds AfterSaleActivity's three rows and its frame into the activity's fields, and sends clicks
 * on all three rows to the one onClick, which tells them apart by the view it receives. unbind()
 * nulls the fields, removes the listeners, and works only once.
 */
package com.valvavan.nybtc.activity.aftersale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills AfterSaleActivity's view fields from its layout, and clears them on unbind.
 */
public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;
  private View view_rl_apply_aftersale;
  private View view_rl_processing;
  private View view_rl_applicationrecord;

  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    // With no source given, the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a RelativeLayout or FrameLayout
    // as given, so layout mismatches fail here.
    target.rlApplyAftersale = Utils.findRequiredViewAsType(source, R.id.rl_apply_aftersale, "field 'rlApplyAftersale'", RelativeLayout.class);
    target.rlProcessing = Utils.findRequiredViewAsType(source, R.id.rl_processing, "field 'rlProcessing'", RelativeLayout.class);
    target.rlApplicationrecord = Utils.findRequiredViewAsType(source, R.id.rl_applicationrecord, "field 'rlApplicationrecord'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    // Each row is looked up a second time for its listener; the id is the same, so this is the
    // same view as the field above.
    view_rl_apply_aftersale = Utils.findRequiredView(source, R.id.rl_apply_aftersale, "method 'onClick'");
    // ButterKnife's debouncing listener drops further clicks until a re-enable it posts has run.
    view_rl_apply_aftersale.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_rl_processing = Utils.findRequiredView(source, R.id.rl_processing, "method 'onClick'");
    view_rl_processing.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_rl_applicationrecord = Utils.findRequiredView(source, R.id.rl_applicationrecord, "method 'onClick'");
    view_rl_applicationrecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterSaleActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlApplyAftersale = null;
    target.rlProcessing = null;
    target.rlApplicationrecord = null;
    target.fl = null;

    // The binding's own references are used here because the activity's fields were just nulled.
    view_rl_apply_aftersale.setOnClickListener(null);
    view_rl_apply_aftersale = null;

    view_rl_processing.setOnClickListener(null);
    view_rl_processing = null;

    view_rl_applicationrecord.setOnClickListener(null);
    view_rl_applicationrecord = null;
  }
}
