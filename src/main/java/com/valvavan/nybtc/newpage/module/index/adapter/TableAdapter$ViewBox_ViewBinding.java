/*
 * Wires a TableAdapter.ViewBox to its layout by finding iv, tv and tv2 by id, and clears them on
 * unbind.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class TableAdapter$ViewBox_ViewBinding implements Unbinder {
  private TableAdapter.ViewBox target;

  public TableAdapter$ViewBox_ViewBinding(TableAdapter.ViewBox target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from adapter_simple3 or the view has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    TableAdapter.ViewBox target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tv2 = null;
  }
}
