/*
 * Binds seven views into SearchFragment and routes clicks on four RelativeLayouts (rl_search,
 * rl_interactivetopic, rl_healthcommunity, rl_msg) to the fragment's one onClick(View). The
 * constructor looks up each view, type-checks it, stores it and attaches a listener where needed,
 * and it keeps a reference to each clickable view. unbind() uses those references to detach the
 * listeners after nulling the fragment's fields, and it may run only once.
 */
package com.valvavan.nybtc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Holds the clicked view so unbind() can clear its listener. The other three ViewRef fields do
   * the same for their views.
   */
  private View rlSearchViewRef;

  private View rlInteractivetopicViewRef;

  private View rlHealthcommunityViewRef;

  private View rlMsgViewRef;

  /**
   * target is final because each listener below captures it.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // One required lookup is followed by a separate cast so the same View object can be both
    // stored in the fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchViewRef = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. onClick
    // receives the view and must distinguish the four sources itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_interactivetopic, "field 'rlInteractivetopic' and method 'onClick'");
    target.rlInteractivetopic = Utils.castView(view, R.id.rl_interactivetopic, "field 'rlInteractivetopic'", RelativeLayout.class);
    rlInteractivetopicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_healthcommunity, "field 'rlHealthcommunity' and method 'onClick'");
    target.rlHealthcommunity = Utils.castView(view, R.id.rl_healthcommunity, "field 'rlHealthcommunity'", RelativeLayout.class);
    rlHealthcommunityViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vPrompt is bound without a listener, so clicks on it do not reach onClick through this
    // class.
    target.vPrompt = Utils.findRequiredViewAsType(source, R.id.v_prompt, "field 'vPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    rlMsgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl must be a FrameLayout, while vTop is left as an untyped View.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // The guard throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.rlInteractivetopic = null;
    target.rlHealthcommunity = null;
    target.vPrompt = null;
    target.rlMsg = null;
    target.fl = null;
    target.vTop = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would keep the
    // listeners, and through them the fragment, alive.
    rlSearchViewRef.setOnClickListener(null);
    rlSearchViewRef = null;
    rlInteractivetopicViewRef.setOnClickListener(null);
    rlInteractivetopicViewRef = null;
    rlHealthcommunityViewRef.setOnClickListener(null);
    rlHealthcommunityViewRef = null;
    rlMsgViewRef.setOnClickListener(null);
    rlMsgViewRef = null;
  }
}
