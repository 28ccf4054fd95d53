/*
 * Connects the views of the buy-order detail layout to fields on an OrderBuyDetailActivity and
 * later releases them. Either constructor finds each view by id under a root view and assigns it
 * straight to the activity's field, so all fields are set once construction returns. Utils throws
 * during construction if a required id is not found under the root, or if a typed lookup finds a
 * view of another class. The activity owns the fields while this binder keeps only a reference to
 * the activity, which unbind drops before clearing every bound field.
 */
package com.valvavan.nybtc.activity.mineorderbuy;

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

public class OrderBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private OrderBuyDetailActivity target;

  @UiThread
  public OrderBuyDetailActivity_ViewBinding(OrderBuyDetailActivity target) {
    // Uses the window's decor view as the search root so any view in the activity's content
    // hierarchy can be found, then delegates to the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBuyDetailActivity_ViewBinding(OrderBuyDetailActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity whose fields are
    // filled below.
    this.target = target;

    // Each quoted field description is only used in the exception message when the id is missing
    // or the view has another type, so a failed lookup names the field that could not be bound.
    target.tvPayRest = Utils.findRequiredViewAsType(source, R.id.tv_pay_rest, "field 'tvPayRest'", TextView.class);
    target.ivWaitPay = Utils.findRequiredViewAsType(source, R.id.iv_wait_pay, "field 'ivWaitPay'", ImageView.class);
    target.ivWaitSendSeller = Utils.findRequiredViewAsType(source, R.id.iv_wait_send_seller, "field 'ivWaitSendSeller'", ImageView.class);
    target.ivWaitReceived = Utils.findRequiredViewAsType(source, R.id.iv_wait_received, "field 'ivWaitReceived'", ImageView.class);
    target.ivWaitCheck = Utils.findRequiredViewAsType(source, R.id.iv_wait_check, "field 'ivWaitCheck'", ImageView.class);
    target.ivWaitSend = Utils.findRequiredViewAsType(source, R.id.iv_wait_send, "field 'ivWaitSend'", ImageView.class);
    target.ivOrderFinish = Utils.findRequiredViewAsType(source, R.id.iv_order_finish, "field 'ivOrderFinish'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The declared class passed here decides the checked type, so changing the field's type on the
    // activity requires changing this argument to match.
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
    target.tvPayAble = Utils.findRequiredViewAsType(source, R.id.tv_pay_able, "field 'tvPayAble'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTimeCreat = Utils.findRequiredViewAsType(source, R.id.tv_order_time_creat, "field 'tvOrderTimeCreat'", TextView.class);
    target.tvOrderTimePay = Utils.findRequiredViewAsType(source, R.id.tv_order_time_pay, "field 'tvOrderTimePay'", TextView.class);
    target.tvOrderTimeSend = Utils.findRequiredViewAsType(source, R.id.tv_order_time_send, "field 'tvOrderTimeSend'", TextView.class);
    target.tvOrderTimeSure = Utils.findRequiredViewAsType(source, R.id.tv_order_time_sure, "field 'tvOrderTimeSure'", TextView.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    target.tvBtn0 = Utils.findRequiredViewAsType(source, R.id.tv_btn_0, "field 'tvBtn0'", TextView.class);
    // Typed lookups end here; the remaining bindings use findRequiredView, which checks only that
    // the id exists and returns a plain View without a type check.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // These five plain-View bindings pair with the ivWait image bindings above by name, covering
    // every order stage except the finished one.
    target.vWaitPay = Utils.findRequiredView(source, R.id.v_wait_pay, "field 'vWaitPay'");
    target.vWaitSendSeller = Utils.findRequiredView(source, R.id.v_wait_send_seller, "field 'vWaitSendSeller'");
    target.vWaitReceived = Utils.findRequiredView(source, R.id.v_wait_received, "field 'vWaitReceived'");
    target.vWaitCheck = Utils.findRequiredView(source, R.id.v_wait_check, "field 'vWaitCheck'");
    target.vWaitSend = Utils.findRequiredView(source, R.id.v_wait_send, "field 'vWaitSend'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is cleared before the views are released, letting
    // the rest of the method still reach the activity.
    OrderBuyDetailActivity target = this.target;
    // A second unbind, or one after a failed clear, finds the field already null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields so this binder stops referencing the activity even if a
    // later step were to fail.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the activity keeps no
    // references to the bound views; a field added to the constructor needs a matching line in
    // this list.
    target.tvPayRest = null;
    target.ivWaitPay = null;
    target.ivWaitSendSeller = null;
    target.ivWaitReceived = null;
    target.ivWaitCheck = null;
    target.ivWaitSend = null;
    target.ivOrderFinish = null;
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
    target.tvPayAble = null;
    target.tvOrderSn = null;
    target.tvOrderTimeCreat = null;
    target.tvOrderTimePay = null;
    target.tvOrderTimeSend = null;
    target.tvOrderTimeSure = null;
    target.tvBtn1 = null;
    target.tvBtn0 = null;
    target.llBottom = null;
    target.vWaitPay = null;
    target.vWaitSendSeller = null;
    target.vWaitReceived = null;
    target.vWaitCheck = null;
    target.vWaitSend = null;
  }
}
