/*
 * Assigns ShopHomeFragment's four view fields from the inflated view and clears them on unbind.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  private ShopHomeFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has the wrong
   * type, so binding fails at once instead of leaving a null field.
   */
  public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopHomeFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
