/*
 * Binds the views of OrderShipEditActivity's layout to its fields and clears them again. Either
 * constructor looks up ten views by resource id under a root view and casts each one to its
 * expected widget type. unbind nulls those same fields and drops the stored activity, so one
 * binding can be cleared only once.
 */
package com.valvavan.nybtc.activity.mineordersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class OrderShipEditActivity_ViewBinding implements Unbinder {
  private OrderShipEditActivity target;

  @UiThread
  public OrderShipEditActivity_ViewBinding(OrderShipEditActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShipEditActivity_ViewBinding(OrderShipEditActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw,
    // and the quoted field name appears in the message.
    target.tvSendRest = Utils.findRequiredViewAsType(source, R.id.tv_send_rest, "field 'tvSendRest'", TextView.class);
    target.llSendRest = Utils.findRequiredViewAsType(source, R.id.ll_send_rest, "field 'llSendRest'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_receive, "field 'tvAddressReceive'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llItemAddress = Utils.findRequiredViewAsType(source, R.id.ll_item_address, "field 'llItemAddress'", LinearLayout.class);
    target.mdTv1 = Utils.findRequiredViewAsType(source, R.id.md_tv1, "field 'mdTv1'", TextView.class);
    target.mdEt = Utils.findRequiredViewAsType(source, R.id.md_et, "field 'mdEt'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderShipEditActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields drops the binding's hold on the activity.
    this.target = null;

    target.tvSendRest = null;
    target.llSendRest = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressReceive = null;
    target.llAddress = null;
    target.llItemAddress = null;
    target.mdTv1 = null;
    target.mdEt = null;
    target.btnCommit = null;
  }
}
