/*
 * Wires a PrivateDesignAdapter.ViewBox to its layout by finding iv and tv by id, and clears both
 * fields on unbind.
 */
package com.valvavan.nybtc.newpage.module.index.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class PrivateDesignAdapter$ViewBox_ViewBinding implements Unbinder {
  private PrivateDesignAdapter.ViewBox target;

  public PrivateDesignAdapter$ViewBox_ViewBinding(PrivateDesignAdapter.ViewBox target,
      View source) {
    this.target = target;

    // A missing or mistyped id throws here, while tv_title in the shared layout is left unbound.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateDesignAdapter.ViewBox target = this.target;
    // Rejects a repeated unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
