/*
 * Connects a CartActivity to its layout: thirteen views are looked up and written into the
 * activity's fields, and taps on iv_back, tv_right and tv_settlement all go to the one onClick,
 * which receives the tapped view so it can tell them apart. The three clickable views are also
 * held by this binding, so unbind() can detach their listeners after the activity's fields have
 * been cleared. The constructor must run once the layout is set, and unbind() may run only once
 * per binding.
 */
package com.valvavan.nybtc.activity.cart;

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
 * Fills CartActivity's view fields from its layout, and clears them on unbind.
 */
public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;
  /**
   * Held apart from the activity's fields so the listener can still be removed after target.ivBack
   * is nulled in unbind().
   */
  private View view_iv_back;
  private View view_tv_right;
  private View view_tv_settlement;

  public CartActivity_ViewBinding(CartActivity target) {
    // The decor view is the search root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // vTop is taken as a plain View, so no type check is made for it.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv, "field 'lfv'", LFRecyclerView.class);
    target.tvAllchose = Utils.findRequiredViewAsType(source, R.id.tv_allchose, "field 'tvAllchose'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAllchoseEdit = Utils.findRequiredViewAsType(source, R.id.tv_allchose_edit, "field 'tvAllchoseEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llBootomEdit = Utils.findRequiredViewAsType(source, R.id.ll_bootom_edit, "field 'llBootomEdit'", LinearLayout.class);
    target.llBottomSettle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_settle, "field 'llBottomSettle'", LinearLayout.class);
    // Looked up a second time by id for the click binding; it is the same view as target.ivBack.
    // tv_settlement has no field, so its only reference lives in this binding.
    view_iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view_iv_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_right = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view_tv_right.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_tv_settlement = Utils.findRequiredView(source, R.id.tv_settlement, "method 'onClick'");
    view_tv_settlement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind() stops here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.vTop = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lfv = null;
    target.tvAllchose = null;
    target.llBottom = null;
    target.tvMoney = null;
    target.tvAllchoseEdit = null;
    target.tvDelete = null;
    target.llBootomEdit = null;
    target.llBottomSettle = null;

    // Detaching the listeners stops the debounced callbacks from calling into an activity whose
    // fields are now null.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;

    view_tv_right.setOnClickListener(null);
    view_tv_right = null;

    view_tv_settlement.setOnClickListener(null);
    view_tv_settlement = null;
  }
}
