/*
 * Wires the six views of one goods row into the fields of a GoodsAdapter.Box and later releases
 * them. The constructor looks up each id under the given root view and casts it, and unbind clears
 * every field.
 */
package com.valvavan.nybtc.newpage.module.community.posts.detail;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class GoodsAdapter$Box_ViewBinding implements Unbinder {
  private GoodsAdapter.Box target;

  public GoodsAdapter$Box_ViewBinding(GoodsAdapter.Box target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another class, so the row layout must contain all six ids.
    target.ivAddCart = Utils.findRequiredViewAsType(source, R.id.ivAddCart, "field 'ivAddCart'", AppCompatImageView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GoodsAdapter.Box target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddCart = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.tvPrice = null;
    target.tvName = null;
    target.iv = null;
  }
}
