/*
 * Binds four views of ShopGoodsActivity and routes taps on the back control and the search field
 * to the activity's onClick. The two clickable views are kept in their own fields so unbind can
 * detach their listeners without looking them up again. tv_search is both a bound field and a
 * click source, so one view is found twice.
 */
package com.valvavan.nybtc.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Fills ShopGoodsActivity's view fields from its layout, and clears them on unbind.
 */
public class ShopGoodsActivity_ViewBinding implements Unbinder {
  private ShopGoodsActivity target;
  /**
   * Kept only for unbind; both are null after it runs.
   */
  private View view_iv_back_serach;
  private View view_tv_search;

  public ShopGoodsActivity_ViewBinding(ShopGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopGoodsActivity_ViewBinding(final ShopGoodsActivity target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // Required lookup: a layout without iv_back_serach makes construction throw, and the label
    // names onClick in that message.
    view_iv_back_serach = Utils.findRequiredView(source, R.id.iv_back_serach, "method 'onClick'");
    view_iv_back_serach.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_search = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view_tv_search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.llEmpty = null;

    // Listeners are removed before the references are dropped, so the views keep no listener that
    // captures the activity.
    view_iv_back_serach.setOnClickListener(null);
    view_iv_back_serach = null;

    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
  }
}
