/*
 * Looks up the cart screen's views inside a root view, stores them in CartFragment fields, and
 * sends clicks on three of them (tv_right, tv_settlement, iv_back) to the fragment's single
 * onClick(View). The constructor does all the binding in one pass. unbind() undoes it by nulling
 * the fragment's fields and detaching the three listeners. Each instance is meant to bind once and
 * unbind once, and a second unbind() throws.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind(), which is how a repeated unbind() is
   * detected.
   */
  private CartFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the same view it was set on. The two
   * ViewRef fields below serve the same purpose.
   */
  private View tvRightViewRef;

  private View tvSettlementViewRef;

  private View ivBackViewRef;

  /**
   * Every lookup here is required. A missing id in source, or a view of the wrong class, throws
   * IllegalStateException naming the field, so a layout change fails here rather than later as a
   * null field.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightViewRef = view;
    // The anonymous listener captures target, which is why the parameter is final. Because three
    // views share one onClick, the fragment must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv, "field 'lfv'", LFRecyclerView.class);
    target.tvAllchose = Utils.findRequiredViewAsType(source, R.id.tv_allchose, "field 'tvAllchose'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    tvSettlementViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvAllchoseEdit = Utils.findRequiredViewAsType(source, R.id.tv_allchose_edit, "field 'tvAllchoseEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llBootomEdit = Utils.findRequiredViewAsType(source, R.id.ll_bootom_edit, "field 'llBootomEdit'", LinearLayout.class);
    target.llBottomSettle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_settle, "field 'llBottomSettle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // iv_back is cast to TextView, so the layout's view with that id has to be a TextView or a
    // subclass, or binding throws.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
    ivBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // vTop is kept as a plain View, so no type check is made for it.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest marks the binding as released, so any later call hits the
    // guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.lfv = null;
    target.tvAllchose = null;
    target.tvMoney = null;
    target.tvSettlement = null;
    target.llBottom = null;
    target.tvAllchoseEdit = null;
    target.tvDelete = null;
    target.llBootomEdit = null;
    target.llBottomSettle = null;
    target.ivBack = null;
    target.rootView = null;
    target.vTop = null;

    // Removing the listeners drops the views' references to the listeners, which hold the
    // fragment, so the views stop keeping it reachable.
    tvRightViewRef.setOnClickListener(null);
    tvRightViewRef = null;
    tvSettlementViewRef.setOnClickListener(null);
    tvSettlementViewRef = null;
    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
  }
}
