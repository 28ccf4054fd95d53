/*
 * Wires a FarmAdapter.ViewBox to its layout by looking up four views by id into the holder's
 * fields, and clears them in unbind.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class FarmAdapter$ViewBox_ViewBinding implements Unbinder {
  private FarmAdapter.ViewBox target;

  public FarmAdapter$ViewBox_ViewBinding(FarmAdapter.ViewBox target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, so the
    // adapter_simple layout must provide iv, tv, tv_tag and tv_view_count.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_view_count = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tv_view_count'", TextView.class);
  }

  @Override
  public void unbind() {
    FarmAdapter.ViewBox target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tv_tag = null;
    target.tv_view_count = null;
  }
}
