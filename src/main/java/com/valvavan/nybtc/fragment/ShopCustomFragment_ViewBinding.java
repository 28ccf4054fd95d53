/*
 * Binds ShopCustomFragment's list, its sort controls and its empty-state views, and sends clicks
 * on tv_good_evaluate, tv_sale, tv_new and rl_price to the fragment's one onClick(View). The
 * constructor stores every view in the fragment and keeps the four clickable ones in ViewRef
 * fields. unbind() uses those fields to remove the listeners after nulling the fragment's fields,
 * and it may run only once.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ShopCustomFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind(), which is what makes a second unbind()
   * throw.
   */
  private ShopCustomFragment target;

  /**
   * Each ViewRef field keeps one clickable view only so unbind() can detach its listener.
   */
  private View tvGoodEvaluateViewRef;

  private View tvSaleViewRef;

  private View tvNewViewRef;

  private View rlPriceViewRef;

  /**
   * Lookups throw IllegalStateException naming the field if an id is missing from source or a view
   * has the wrong class.
   */
  public ShopCustomFragment_ViewBinding(final ShopCustomFragment target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_good_evaluate, "field 'tvGoodEvaluate' and method 'onClick'");
    target.tvGoodEvaluate = Utils.castView(view, R.id.tv_good_evaluate, "field 'tvGoodEvaluate'", TextView.class);
    tvGoodEvaluateViewRef = view;
    // The four listeners all forward to target.onClick, so the fragment tells them apart by the
    // view passed in. Repeated quick clicks are filtered by DebouncingOnClickListener first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onClick'");
    target.tvSale = Utils.castView(view, R.id.tv_sale, "field 'tvSale'", TextView.class);
    tvSaleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'onClick'");
    target.tvNew = Utils.castView(view, R.id.tv_new, "field 'tvNew'", TextView.class);
    tvNewViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvPrice is only stored, while the click handler sits on rl_price.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onClick'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The empty-state views are bound without listeners, so they need no cleanup beyond nulling.
    target.llChose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'llChose'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCustomFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view hierarchy from the fragment.
    target.lfrv = null;
    target.tvGoodEvaluate = null;
    target.tvSale = null;
    target.tvNew = null;
    target.tvPrice = null;
    target.rlPrice = null;
    target.llChose = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.llEmpty = null;

    // Listeners are cleared so the views no longer reference the fragment through them.
    tvGoodEvaluateViewRef.setOnClickListener(null);
    tvGoodEvaluateViewRef = null;
    tvSaleViewRef.setOnClickListener(null);
    tvSaleViewRef = null;
    tvNewViewRef.setOnClickListener(null);
    tvNewViewRef = null;
    rlPriceViewRef.setOnClickListener(null);
    rlPriceViewRef = null;
  }
}
