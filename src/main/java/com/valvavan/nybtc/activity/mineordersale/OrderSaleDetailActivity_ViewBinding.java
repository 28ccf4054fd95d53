/*
 * Fills the view fields of OrderSaleDetailActivity from its layout and clears them again. One
 * constructor takes only the activity and roots the lookups at its window's decor view; the other
 * takes an explicit root view and does every lookup. unbind drops the reference to the activity
 * and sets each bound field back to null, and it can succeed only once per binding.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class OrderSaleDetailActivity_ViewBinding implements Unbinder {
  private OrderSaleDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups find nothing and fail.
   */
  @UiThread
  public OrderSaleDetailActivity_ViewBinding(OrderSaleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; the quoted
   * field name goes into the error raised when a required view is missing. If tv_order_status were
   * absent from the layout, binding would stop at the first lookup.
   */
  @UiThread
  public OrderSaleDetailActivity_ViewBinding(OrderSaleDetailActivity target, View source) {
    this.target = target;

    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddr = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'rlAddr'", RelativeLayout.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
    target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
    target.tvKeyName1 = Utils.findRequiredViewAsType(source, R.id.tv_key_name1, "field 'tvKeyName1'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceB = Utils.findRequiredViewAsType(source, R.id.tv_price_b, "field 'tvPriceB'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTimeCreat = Utils.findRequiredViewAsType(source, R.id.tv_order_time_creat, "field 'tvOrderTimeCreat'", TextView.class);
    target.tvOrderTimePay = Utils.findRequiredViewAsType(source, R.id.tv_order_time_pay, "field 'tvOrderTimePay'", TextView.class);
    target.tvOrderTimeSend = Utils.findRequiredViewAsType(source, R.id.tv_order_time_send, "field 'tvOrderTimeSend'", TextView.class);
    target.tvOrderTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_order_time_sure, "field 'tvOrderTimeSure'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    target.tvBtn0 = Utils.findRequiredViewAsType(source, R.id.tv_btn_0, "field 'tvBtn0'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSendRest = Utils.findRequiredViewAsType(source, R.id.tv_send_rest, "field 'tvSendRest'", TextView.class);
    target.ivWaitPay = Utils.findRequiredViewAsType(source, R.id.iv_wait_pay, "field 'ivWaitPay'", ImageView.class);
    // The v-prefixed fields are bound as plain View through findRequiredView, so no cast happens,
    // but the views must still be present.
    target.vWaitPay = Utils.findRequiredView(source, R.id.v_wait_pay, "field 'vWaitPay'");
    target.ivWaitSendSeller = Utils.findRequiredViewAsType(source, R.id.iv_wait_send_seller, "field 'ivWaitSendSeller'", ImageView.class);
    target.vWaitSendSeller = Utils.findRequiredView(source, R.id.v_wait_send_seller, "field 'vWaitSendSeller'");
    target.ivWaitReceived = Utils.findRequiredViewAsType(source, R.id.iv_wait_received, "field 'ivWaitReceived'", ImageView.class);
    target.vWaitReceived = Utils.findRequiredView(source, R.id.v_wait_received, "field 'vWaitReceived'");
    target.ivOrderFinish = Utils.findRequiredViewAsType(source, R.id.iv_order_finish, "field 'ivOrderFinish'", ImageView.class);
    target.tvHandlingRate = Utils.findRequiredViewAsType(source, R.id.tv_handling_rate, "field 'tvHandlingRate'", TextView.class);
    target.tvGetAble = Utils.findRequiredViewAsType(source, R.id.tv_get_able, "field 'tvGetAble'", TextView.class);
    target.tvCheckStr = Utils.findRequiredViewAsType(source, R.id.tv_check_str, "field 'tvCheckStr'", TextView.class);
    target.llResultCheck = Utils.findRequiredViewAsType(source, R.id.ll_result_check, "field 'llResultCheck'", LinearLayout.class);
    target.llSendRest = Utils.findRequiredViewAsType(source, R.id.ll_send_rest, "field 'llSendRest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is set back to null here, so the activity no longer
    // refers to the views after unbinding.
    target.tvOrderStatus = null;
    target.ivQuestion = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddr = null;
    target.ivGood = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvGoodNum = null;
    target.tvKeyName = null;
    target.tvKeyName1 = null;
    target.tvPrice = null;
    target.tvPriceB = null;
    target.tvOrderSn = null;
    target.tvOrderTimeCreat = null;
    target.tvOrderTimePay = null;
    target.tvOrderTimeSend = null;
    target.tvOrderTimeSure = null;
    target.tvBtn1 = null;
    target.tvBtn0 = null;
    target.llBottom = null;
    target.tvSendRest = null;
    target.ivWaitPay = null;
    target.vWaitPay = null;
    target.ivWaitSendSeller = null;
    target.vWaitSendSeller = null;
    target.ivWaitReceived = null;
    target.vWaitReceived = null;
    target.ivOrderFinish = null;
    target.tvHandlingRate = null;
    target.tvGetAble = null;
    target.tvCheckStr = null;
    target.llResultCheck = null;
    target.llSendRest = null;
  }
}
