/*
 * Looks up the web view and tv_jump in a BrowserActivity's layout, stores them in the activity's
 * fields, and sends tv_jump taps to the activity's onClick; unbind() undoes this, and only once.
 */
package com.valvavan.nybtc.activity.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills BrowserActivity's view fields from its layout, and clears them on unbind.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;
  private View view_tv_jump;

  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    view_tv_jump = Utils.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
    // The debouncing listener drops a tap that arrives before the previous tap's re-enable post
    // has run, so a fast double tap reaches onClick only once.
    view_tv_jump.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tvJump = null;

    view_tv_jump.setOnClickListener(null);
    view_tv_jump = null;
  }
}
