/*
 * Binds eight views of a CommunityMineActivity and sends taps on rl_search, rl_interactivetopic
 * and rl_healthcommunity to its onClick. rl_search is clickable but has no field in the activity,
 * so the binding's own reference is the only way unbind() can reach it; the other two are found
 * both as fields and as click targets. unbind() nulls the fields first, then detaches each
 * listener through the held views.
 */
package com.valvavan.nybtc.activity.community;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvavan.nybtc.R;

/**
 * Fills CommunityMineActivity's view fields from its layout, and clears them on unbind.
 */
public class CommunityMineActivity_ViewBinding implements Unbinder {
  private CommunityMineActivity target;
  /**
   * These three held views carry the debounced listeners; the last two are the same objects as
   * target.rlInteractivetopic and target.rlHealthcommunity.
   */
  private View view_rl_search;
  private View view_rl_interactivetopic;
  private View view_rl_healthcommunity;

  public CommunityMineActivity_ViewBinding(CommunityMineActivity target) {
    // Lookups start from the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityMineActivity_ViewBinding(final CommunityMineActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.rlInteractivetopic = Utils.findRequiredViewAsType(source, R.id.rl_interactivetopic, "field 'rlInteractivetopic'", RelativeLayout.class);
    target.rlHealthcommunity = Utils.findRequiredViewAsType(source, R.id.rl_healthcommunity, "field 'rlHealthcommunity'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // vTop is stored as a plain View with no type check.
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
    // The description names the method, so a missing rl_search id throws with "method 'onClick'"
    // in the message rather than a field name.
    view_rl_search = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view_rl_search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_rl_interactivetopic = Utils.findRequiredView(source, R.id.rl_interactivetopic, "method 'onClick'");
    view_rl_interactivetopic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view_rl_healthcommunity = Utils.findRequiredView(source, R.id.rl_healthcommunity, "method 'onClick'");
    view_rl_healthcommunity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityMineActivity target = this.target;
    // A second call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.fl = null;
    target.rlMsg = null;
    target.rlInteractivetopic = null;
    target.rlHealthcommunity = null;
    target.tv1 = null;
    target.tv2 = null;
    target.vTop = null;

    // The listeners are detached through the held views, which are still set after the activity's
    // fields were nulled above.
    view_rl_search.setOnClickListener(null);
    view_rl_search = null;

    view_rl_interactivetopic.setOnClickListener(null);
    view_rl_interactivetopic = null;

    view_rl_healthcommunity.setOnClickListener(null);
    view_rl_healthcommunity = null;
  }
}
