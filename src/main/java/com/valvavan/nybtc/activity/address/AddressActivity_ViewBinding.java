/*
 * Looks up AddressActivity's list, empty-state views and action button in a source view and stores
 * them in the activity's fields. It also wires the button's clicks to the activity's onClick;
 * unbind() reverses both, and only once.
 */
package com.valvavan.nybtc.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills AddressActivity's view fields from its layout, and clears them on unbind.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;
  private View view_tv_action;

  public AddressActivity_ViewBinding(AddressActivity target) {
    // With no source given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here, at bind time.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", LFRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view_tv_action = Utils.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    // ButterKnife's debouncing listener drops further clicks until a re-enable it posts has run.
    view_tv_action.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind() throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Removing the listener drops the inner class, which holds the activity.
    view_tv_action.setOnClickListener(null);
    view_tv_action = null;
  }
}
