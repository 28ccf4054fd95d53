/*
 * Binds ConfirmationOrderActivity's view fields to views found under a root view and sends clicks
 * on seven of them to the activity's onClick. The constructor looks up each view by id and stores
 * it in the matching target field. For each clickable view it also keeps the view in a private
 * field and attaches a debouncing listener that forwards to target.onClick. unbind reverses this:
 * it nulls every target field, then removes the seven listeners and drops the kept views. unbind
 * may run only once; a second call throws.
 */
package com.valvavan.nybtc.activity.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.view.MListView;

public class ConfirmationOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, and a null value here is how a second
   * unbind call is detected.
   */
  private ConfirmationOrderActivity target;

  /**
   * Each view field below keeps one clickable view so unbind can detach its listener; each is set
   * once in the constructor and nulled in unbind.
   */
  private View view2131298299;

  private View view2131298243;

  private View view2131297021;

  private View view2131297114;

  private View view2131297065;

  private View view2131297094;

  private View view2131297560;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's layout
   * has been set, or the required lookups fail.
   */
  public ConfirmationOrderActivity_ViewBinding(ConfirmationOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing or the view has the
   * wrong type, using the quoted field description in the message; target is final because the
   * click listeners below capture it.
   */
  public ConfirmationOrderActivity_ViewBinding(final ConfirmationOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tvUserphone'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNoaddress = Utils.findRequiredViewAsType(source, R.id.tv_noaddress, "field 'tvNoaddress'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // instance is stored, gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_toaddress, "field 'tvToaddress' and method 'onClick'");
    target.tvToaddress = Utils.castView(view, R.id.tv_toaddress, "field 'tvToaddress'", TextView.class);
    view2131298299 = view;
    // DebouncingOnClickListener ignores a repeat click delivered before the previous one has been
    // handled, so a quick double tap reaches onClick once; all seven listeners call the same
    // onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MListView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvCouponnum = Utils.findRequiredViewAsType(source, R.id.tv_couponnum, "field 'tvCouponnum'", TextView.class);
    target.tvCommodityAmount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_amount, "field 'tvCommodityAmount'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvCoupondeduction = Utils.findRequiredViewAsType(source, R.id.tv_coupondeduction, "field 'tvCoupondeduction'", TextView.class);
    target.tv_reduce_giftcard = Utils.findRequiredViewAsType(source, R.id.tv_reduce_giftcard, "field 'tv_reduce_giftcard'", TextView.class);
    target.tvGoodprice = Utils.findRequiredViewAsType(source, R.id.tv_goodprice, "field 'tvGoodprice'", TextView.class);
    target.tvGoodpriceEnd = Utils.findRequiredViewAsType(source, R.id.tv_goodprice_end, "field 'tvGoodpriceEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    view2131298243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoaddress = Utils.findRequiredViewAsType(source, R.id.ll_noaddress, "field 'llNoaddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice' and method 'onClick'");
    target.llInvoice = Utils.castView(view, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_giftcard, "field 'll_giftcard' and method 'onClick'");
    target.ll_giftcard = Utils.castView(view, R.id.ll_giftcard, "field 'll_giftcard'", LinearLayout.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_giftcard_num = Utils.findRequiredViewAsType(source, R.id.tv_giftcard_num, "field 'tv_giftcard_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_prompt, "field 'rlPayPrompt' and method 'onClick'");
    target.rlPayPrompt = Utils.castView(view, R.id.rl_pay_prompt, "field 'rlPayPrompt'", RelativeLayout.class);
    view2131297560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups attach no listener, so unbind only nulls their fields.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.llPreSale = Utils.findRequiredViewAsType(source, R.id.ll_pre_sale, "field 'llPreSale'", LinearLayout.class);
    target.tvPreMoney = Utils.findRequiredViewAsType(source, R.id.tv_pre_money, "field 'tvPreMoney'", TextView.class);
    target.tvFinalMoney = Utils.findRequiredViewAsType(source, R.id.tv_final_money, "field 'tvFinalMoney'", TextView.class);
    target.tvPreSaleMoney = Utils.findRequiredViewAsType(source, R.id.tv_pre_sale_money, "field 'tvPreSaleMoney'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before any field work, so even if a later step fails, the binding already
    // counts as used.
    ConfirmationOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null rather than views from a
    // torn-down layout.
    target.tvUsername = null;
    target.tvUserphone = null;
    target.tvDefault = null;
    target.tvAddress = null;
    target.tvNoaddress = null;
    target.tvToaddress = null;
    target.mlv = null;
    target.tvInvoice = null;
    target.tvCouponnum = null;
    target.tvCommodityAmount = null;
    target.tvFreight = null;
    target.tvCoupondeduction = null;
    target.tv_reduce_giftcard = null;
    target.tvGoodprice = null;
    target.tvGoodpriceEnd = null;
    target.tvSettlement = null;
    target.llBottom = null;
    target.llAddress = null;
    target.llNoaddress = null;
    target.llInvoice = null;
    target.llCoupon = null;
    target.ll_giftcard = null;
    target.tv_giftcard_num = null;
    target.rlPayPrompt = null;
    target.rootView = null;
    target.llPreSale = null;
    target.tvPreMoney = null;
    target.tvFinalMoney = null;
    target.tvPreSaleMoney = null;
    target.tvName = null;

    // Each anonymous listener holds the activity, so detaching them stops the views from keeping
    // it reachable.
    view2131298299.setOnClickListener(null);
    view2131298299 = null;
    view2131298243.setOnClickListener(null);
    view2131298243 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297560.setOnClickListener(null);
    view2131297560 = null;
  }
}
