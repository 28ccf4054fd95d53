/*
 * Fills the four view fields of a logistics row holder from an inflated row view, and clears them
 * again on unbind. The constructor finds each id under source and casts it to the declared type; a
 * missing or mismatched view makes it throw. unbind nulls the same fields, so each binding can be
 * released once only.
 */
package com.valvavan.nybtc.newpage.module.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class LogisticsInfoAdapter$ViewBox_ViewBinding implements Unbinder {
  private LogisticsInfoAdapter.ViewBox target;

  @UiThread
  public LogisticsInfoAdapter$ViewBox_ViewBinding(LogisticsInfoAdapter.ViewBox target, View source) {
    this.target = target;

    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tvExpressNumber, "field 'tvExpressNumber'", TextView.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tvExpressInfo, "field 'tvExpressInfo'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoAdapter.ViewBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are, so a second unbind fails the null check
    // above and throws instead of quietly repeating the work.
    this.target = null;

    target.tvExpressName = null;
    target.tvExpressNumber = null;
    target.tvExpressInfo = null;
    target.rv = null;
  }
}
