/*
 * Connects PrivateDesignDetailActivity's list, input, send button and root layout fields to their
 * views, and routes send-button clicks to target.onClick. The send button is found as a plain
 * View, cast to TextView for the field, and kept in view2131298237 so that unbind can detach its
 * listener. unbind clears the fields, removes that listener and drops the reference; a second call
 * throws IllegalStateException.
 */
package com.valvavan.nybtc.activity.privatedesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class PrivateDesignDetailActivity_ViewBinding implements Unbinder {
  private PrivateDesignDetailActivity target;

  private View view2131298237;

  @UiThread
  public PrivateDesignDetailActivity_ViewBinding(PrivateDesignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateDesignDetailActivity_ViewBinding(final PrivateDesignDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131298237 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach doClick, which
    // forwards the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateDesignDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.etInput = null;
    target.tvSend = null;
    target.llRoot = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous class that points back to the activity.
    view2131298237.setOnClickListener(null);
    view2131298237 = null;
  }
}
