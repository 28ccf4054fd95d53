/*
 * Binds the view fields of WebActivity.Box to views found under a given root, and clears them
 * again. The constructor looks up five required views by id and expected type, and unbind() nulls
 * those same fields, so each binding can be released once.
 */
package com.valvavan.nybtc.newpage.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class WebActivity$Box_ViewBinding implements Unbinder {
  private WebActivity.Box target;

  @UiThread
  public WebActivity$Box_ViewBinding(WebActivity.Box target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.sTitle = Utils.findRequiredViewAsType(source, R.id.sTitle, "field 'sTitle'", Space.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", NewWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity.Box target = this.target;
    // A second unbind() finds target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.sTitle = null;
    target.wv = null;
  }
}
