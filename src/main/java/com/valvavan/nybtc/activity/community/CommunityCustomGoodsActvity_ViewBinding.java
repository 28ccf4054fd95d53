/*
 * Binds CommunityCustomGoodsActvity's single list field to the view with id lfrv and clears it in
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. A second unbind throws IllegalStateException.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CommunityCustomGoodsActvity_ViewBinding implements Unbinder {
  private CommunityCustomGoodsActvity target;

  public CommunityCustomGoodsActvity_ViewBinding(CommunityCustomGoodsActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityCustomGoodsActvity_ViewBinding(CommunityCustomGoodsActvity target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityCustomGoodsActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
  }
}
