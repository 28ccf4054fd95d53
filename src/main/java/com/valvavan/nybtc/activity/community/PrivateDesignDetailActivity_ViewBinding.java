/*
 * Assigns PrivateDesignDetailActivity's list, input field, send label and root layout, and
 * forwards taps on the send label to the activity's onClick. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.valvavan.nybtc.activity.community;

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

  /**
   * Kept apart from target.tvSend so the listener can still be removed after the activity's fields
   * are nulled.
   */
  private View tvSendView;

  public PrivateDesignDetailActivity_ViewBinding(PrivateDesignDetailActivity target) {
    // Binds against the window's decor view, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateDesignDetailActivity_ViewBinding(PrivateDesignDetailActivity target, View source) {
    this.target = target;

    target.lfrv = Utils.findRequiredViewAsType(source, R.id.lfrv, "field 'lfrv'", LFRecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivateDesignDetailActivity target = this.target;
    // Throws on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfrv = null;
    target.etInput = null;
    target.tvSend = null;
    target.llRoot = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
