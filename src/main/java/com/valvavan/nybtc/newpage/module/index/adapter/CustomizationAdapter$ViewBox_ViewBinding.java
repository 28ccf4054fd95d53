/*
 * Wires a CustomizationAdapter.ViewBox to its layout: the constructor looks up three views by id
 * and casts them into the holder's fields, and unbind clears them again.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class CustomizationAdapter$ViewBox_ViewBinding implements Unbinder {
  private CustomizationAdapter.ViewBox target;

  public CustomizationAdapter$ViewBox_ViewBinding(CustomizationAdapter.ViewBox target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain all three ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomizationAdapter.ViewBox target = this.target;
    // A second unbind is rejected, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the views.
    target.iv = null;
    target.tv = null;
    target.tv_title = null;
  }
}
