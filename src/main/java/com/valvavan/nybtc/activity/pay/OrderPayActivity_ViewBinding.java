/*
 * Binds OrderPayActivity's six view fields to views looked up by id under a root view, and nulls
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * it needs the content view to be set already. findRequiredViewAsType fails when a view is absent
 * or has another type, naming the field in its message.
 */
package com.valvavan.nybtc.activity.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llQuick = Utils.findRequiredViewAsType(source, R.id.ll_quick, "field 'llQuick'", LinearLayout.class);
    target.llVisa = Utils.findRequiredViewAsType(source, R.id.ll_visa, "field 'llVisa'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.llCcb = Utils.findRequiredViewAsType(source, R.id.ll_ccb, "field 'llCcb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // Unbinding works once; the target is cleared right after, so a second call throws this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.llQuick = null;
    target.llVisa = null;
    target.llAlipay = null;
    target.llWeixin = null;
    target.llCcb = null;
  }
}
