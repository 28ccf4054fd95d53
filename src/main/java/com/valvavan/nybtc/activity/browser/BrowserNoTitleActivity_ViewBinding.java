/*
 * Finds iv_back and the web view in a BrowserNoTitleActivity's layout and assigns them to the
 * activity; no click handlers are attached here, so unbind() only has fields to clear.
 */
package com.valvavan.nybtc.activity.browser;

import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/** ButterKnife binding for BrowserNoTitleActivity: fills its @BindView fields from its layout; unbind() clears them. */
public class BrowserNoTitleActivity_ViewBinding implements Unbinder {
  private BrowserNoTitleActivity target;

  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowserNoTitleActivity_ViewBinding(BrowserNoTitleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view found is not a TextView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    BrowserNoTitleActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() fails at this check
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.webview = null;
  }
}
