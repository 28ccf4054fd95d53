/*
 * Binds MineDeviceActivity's LFRecyclerView and its empty-state image, text and container, and
 * clears all four fields on unbind.
 */
package com.valvavan.nybtc.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills MineDeviceActivity's view fields from its layout and clears them on unbind.
 */
public class MineDeviceActivity_ViewBinding implements Unbinder {
  private MineDeviceActivity target;

  public MineDeviceActivity_ViewBinding(MineDeviceActivity target) {
    // Relies on the content view already being set, since the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public MineDeviceActivity_ViewBinding(final MineDeviceActivity target, View source) {
    this.target = target;

    // If an id is missing or has another class, IllegalStateException names the field, and the
    // fields assigned before it stay assigned.
    target.lfDevice = Utils.findRequiredViewAsType(source, R.id.lf_device, "field 'lfDevice'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineDeviceActivity target = this.target;
    // target doubles as the bound flag, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfDevice = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
